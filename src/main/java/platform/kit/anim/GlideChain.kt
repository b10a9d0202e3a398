/*
 * Moves views between property states held in an AnimatorSet, either at once or through
 * ViewPropertyAnimator, and shrinks views while a target is pressed. from and with wrap one view
 * or several. setTo cancels running animations and writes each value directly. animateTo animates
 * each value with the transition's delay and duration. attachTo keeps a set of views per target
 * and installs that target's touch listener only once.
 */
package platform.kit.anim

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import platform.kit.anim.animator.AnimatorSet
import platform.kit.anim.transition.FadeTransition
import java.util.WeakHashMap

/**
 * View 动画链：
 * from(view).state().setTo(start).animateTo(end, transition) 先设为 start 状态再动画到 end；
 * with(views).useDefault().attachTo(target) 按下 target 时 views 缩小，抬起恢复
 */
class GlideChain private constructor(private val views: Array<out View>) {

    /**
     * Returns the same chain and does nothing else.
     */
    fun state() = this

    /** 立即把属性设为 set 的取值 */
    fun setTo(set: AnimatorSet): GlideChain {
        for (view in views) {
            // Cancels any running animation first, so it cannot overwrite the values written
            // below.
            view.animate().cancel()
            for ((property, value) in set.values) {
                property.property.set(view, value)
            }
        }
        return this
    }

    /** 按 transition 的延迟和时长动画到 set 的取值 */
    fun animateTo(set: AnimatorSet, transition: FadeTransition) {
        for (view in views) {
            val animator = view.animate()
                .setStartDelay(transition.startDelay)
                .setDuration(transition.duration)
            for ((property, value) in set.values) {
                // Every property adds to the same animator, so all values start and end together.
                property.animate(animator, value)
            }
            animator.start()
        }
    }

    fun useDefault() = this

    /** 按下 target 时缩小 views；同一 target 可多次 attachTo，效果叠加 */
    @SuppressLint("ClickableViewAccessibility")
    fun attachTo(target: View) {
        // The listener is installed only the first time a target is seen. Later calls only add
        // views to the same set, which the listener reads when each event arrives.
        val pressed = pressViews.getOrPut(target) {
            val set = LinkedHashSet<View>()
            target.setOnTouchListener { _, event ->
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> set.forEach { press(it, PRESS_SCALE) }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> set.forEach { press(it, 1f) }
                }
                // Returning false leaves the touch to the target's own click handling.
                false
            }
            set
        }
        // A set ignores views it already holds, so attaching the same view twice does not make it
        // shrink twice.
        pressed.addAll(views)
    }

    companion object {
        private const val PRESS_SCALE = 0.9f
        /**
         * Weak keys let a target's entry go once the target is no longer referenced. Until then,
         * its set holds the views strongly.
         */
        private val pressViews = WeakHashMap<View, LinkedHashSet<View>>()

        private fun press(view: View, scale: Float) {
            view.animate().scaleX(scale).scaleY(scale).setDuration(100L).start()
        }

        @JvmStatic
        fun from(view: View) = GlideChain(arrayOf(view))

        @JvmStatic
        fun with(vararg views: View) = GlideChain(views)
    }
}
