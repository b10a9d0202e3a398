/*
 * Wraps a View in a small chain object: visibility() and click() return the same chain and change
 * nothing, while the last call in the chain sets the view's visibility or its click listener.
 */
package base.common.view

import android.view.View

/**
 * View 的链式操作：with(view).visibility().visible() / with(view).click().delegateTo(target)
 */
object ViewHelper {
    fun with(view: View) = ViewChain(view)

    class ViewChain(private val view: View) {
        fun visibility() = this

        fun click() = this

        fun visible() {
            view.visibility = View.VISIBLE
        }

        fun invisible() {
            view.visibility = View.INVISIBLE
        }

        fun gone() {
            view.visibility = View.GONE
        }

        /** 点击 view 时执行 target 的点击 */
        fun delegateTo(target: View) {
            // Replaces any click listener already on view; each click runs whatever listener
            // target has at that moment, not the one it had when delegateTo was called.
            view.setOnClickListener { target.performClick() }
        }
    }
}
