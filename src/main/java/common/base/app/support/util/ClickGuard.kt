/*
 * Stops views from reacting to repeated taps within 500 ms and adds a dimming effect while a view
 * is pressed. Last-tap times are stored per view in WeakHashMaps, so a view that is no longer
 * referenced drops out of the map. attach and the press effects each set the view's single touch
 * listener. On one view, whichever is called last replaces the other.
 */
package common.base.app.support.util

import android.annotation.SuppressLint
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import java.util.WeakHashMap

/**
 * 防重复点击与按压效果
 */
object ClickGuard {
    private const val INTERVAL = 500L

    // 每个 View 上次点击/按下的时间
    private val lastClick = WeakHashMap<View, Long>()
    /**
     * Kept apart from lastClick, so attach and isFastClick measure their intervals independently.
     */
    private val lastTouch = WeakHashMap<View, Long>()

    /** 同一 View 在 INTERVAL 内再次点击时返回 true */
    @JvmStatic
    fun isFastClick(view: View): Boolean {
        val now = SystemClock.elapsedRealtime()
        val last = lastClick[view]
        // Example: taps at 1000 and 1300 ms. The second tap returns true, and the stored time
        // stays at 1000. A tap at 1550 is then allowed, since 550 is not below 500.
        if (last != null && now - last < INTERVAL) {
            return true
        }
        lastClick[view] = now
        return false
    }

    /** 在触摸层丢弃 INTERVAL 内的再次按下，之后设置的点击监听也受保护 */
    @SuppressLint("ClickableViewAccessibility")
    @JvmStatic
    fun attach(view: View) {
        view.setOnTouchListener { v, event ->
            if (event.actionMasked != MotionEvent.ACTION_DOWN) {
                // Only ACTION_DOWN is filtered. Other events pass through untouched.
                return@setOnTouchListener false
            }
            val now = SystemClock.elapsedRealtime()
            val last = lastTouch[v]
            if (last != null && now - last < INTERVAL) {
                // Consuming the DOWN keeps the gesture from the view, so no click fires. Returning
                // false below leaves normal click handling in place.
                return@setOnTouchListener true
            }
            lastTouch[v] = now
            false
        }
    }

    @JvmStatic
    fun addTextClickEffect(view: TextView) = addPressEffect(view)

    @JvmStatic
    fun addImageClickEffect(view: ImageView) = addPressEffect(view)

    // 按下半透明，抬起恢复
    @SuppressLint("ClickableViewAccessibility")
    private fun addPressEffect(view: View) {
        // Returns false, so the view's own click handling still runs under the dim effect.
        view.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> v.alpha = 0.6f
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> v.alpha = 1f
            }
            false
        }
    }
}
