/*
 * Shows one of two fixed messages and hides itself 3000 ms later, restarting that timer on each
 * call.
 */
package com.belranex.answer.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

/**
 * 主界面底部 tab 上方的通知条，显示几秒后自动隐藏
 */
class NotificationView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {

    private val mHideTask = Runnable { visibility = View.GONE }

    /**
     * @param mine true 时提示去“我的”提现，否则提示奖励到账
     */
    fun show(mine: Boolean = false) {
        text = if (mine) "可以提现啦，去“我的”看看" else "奖励已到账"
        visibility = View.VISIBLE
        // Dropping the pending hide first gives a second show within 3 s its full 3 s; example:
        // show at 0 s and again at 2 s hides at 5 s, not at 3 s.
        removeCallbacks(mHideTask)
        postDelayed(mHideTask, 3000L)
    }
}
