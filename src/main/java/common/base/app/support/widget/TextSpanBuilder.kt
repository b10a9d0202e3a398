/*
 * Colors chosen substrings of a text, and can also bold them, by returning a SpannableString.
 * highlight and build both delegate to span. span first paints an optional base color over the
 * whole text, then finds each part in order and paints the match on top.
 */
package common.base.app.support.widget

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

/**
 * 文字中的指定片段变色（build 另加粗）
 */
object TextSpanBuilder {
    private const val HIGHLIGHT_COLOR = 0xFFFF3B30.toInt()

    /**
     * parts 按顺序在 text 中查找并染成 color；otherColor 不为 null 时其余文字染成 otherColor
     */
    fun highlight(
        text: String,
        parts: Array<String>,
        color: Int = HIGHLIGHT_COLOR,
        otherColor: Int? = null
    ): CharSequence {
        return span(text, parts, color, otherColor, false)
    }

    /** 与 highlight 相同并加粗，用于通知栏 */
    fun build(text: String, parts: Array<String>): CharSequence {
        return span(text, parts, HIGHLIGHT_COLOR, null, true)
    }

    private fun span(
        text: String,
        parts: Array<String>,
        color: Int,
        otherColor: Int?,
        bold: Boolean
    ): SpannableString {
        val spannable = SpannableString(text)
        if (otherColor != null) {
            // Covers the whole text. Part spans added later cover subranges and draw over this
            // base color.
            spannable.setSpan(ForegroundColorSpan(otherColor), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        var from = 0
        for (part in parts) {
            // Empty parts are skipped, so they never match at position from.
            if (part.isEmpty()) {
                continue
            }
            // 先从上一段之后找，找不到再从头找
            var start = text.indexOf(part, from)
            if (start < 0) {
                // Falls back to the first match anywhere, so one range can be painted twice.
                // Example: text "a b a" with parts ["a","a","a"] paints 0, then 4, then 0 again.
                start = text.indexOf(part)
            }
            if (start < 0) {
                // A part found nowhere is skipped and leaves from unchanged.
                continue
            }
            val end = start + part.length
            spannable.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (bold) {
                spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // The next search starts after this match, even when the fallback moved the match
            // backwards.
            from = end
        }
        return spannable
    }
}
