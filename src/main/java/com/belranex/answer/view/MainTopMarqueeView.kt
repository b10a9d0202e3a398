/*
 * Ties a single-line marquee TextView to the activity's AnswerViewModel: startMarquee observes
 * mDanMuOpen forever, and each change runs refresh, which fetches the bullet text when it is still
 * empty, then sets the view's visibility and the TextView's selected state. The observer is not
 * bound to a lifecycle, so stopMarquee must be called before the view or its activity goes away to
 * remove it.
 */
package com.belranex.answer.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.graphics.Color
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.belranex.answer.home.AnswerViewModel

/**
 * 首页顶部弹幕：一行跑马灯滚动显示 getBulletScreens 的弹幕。
 * startMarquee 之后、弹幕开关（mDanMuOpen）打开时显示并滚动；关掉或 stopMarquee 后隐藏。
 */
class MainTopMarqueeView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val mTextView = TextView(context).apply {
        setSingleLine()
        ellipsize = TextUtils.TruncateAt.MARQUEE
        // -1 makes the marquee repeat without end.
        marqueeRepeatLimit = -1
        setTextColor(Color.parseColor("#5D4037"))
    }

    private val mViewModel: AnswerViewModel by lazy {
        // The view must be inflated with an activity context; any other context makes this cast
        // throw ClassCastException on first use.
        ViewModelProvider(context as FragmentActivity).get(AnswerViewModel::class.java)
    }

    private val mDanMuObserver = Observer<Boolean> { refresh() }

    /**
     * Guards start and stop, so repeated calls neither add nor remove the observer twice.
     */
    private var mStarted = false

    init {
        addView(mTextView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER_VERTICAL))
        // Stays hidden until refresh decides otherwise.
        visibility = INVISIBLE
    }

    fun startMarquee() {
        if (!mStarted) {
            mStarted = true
            // 立即回调一次 refresh，之后开关变化时再回调
            mViewModel.mDanMuOpen.observeForever(mDanMuObserver)
        }
    }

    fun stopMarquee() {
        if (mStarted) {
            mStarted = false
            mViewModel.mDanMuOpen.removeObserver(mDanMuObserver)
            // No more callbacks arrive after removal, so refresh runs once more to hide the view
            // right away.
            refresh()
        }
    }

    private fun refresh() {
        // != false treats a null value as open; example: started and mDanMuOpen still null gives
        // on = true.
        val on = mStarted && mViewModel.mDanMuOpen.value != false
        // Text is fetched only while it is empty, so the messages load once and then stay fixed;
        // if the fetch returns an empty list the joined text is empty and the next refresh fetches
        // again. Messages are separated by a run of spaces.
        if (on && mTextView.text.isNullOrEmpty()) {
            mViewModel.getBulletScreens { screens ->
                mTextView.text = screens.joinToString("          ") { it.content.orEmpty() }
            }
        }
        // INVISIBLE keeps the layout space, so the page does not shift when the bar hides.
        visibility = if (on) VISIBLE else INVISIBLE
        // 跑马灯只在 selected 时滚动
        mTextView.isSelected = on
    }
}
