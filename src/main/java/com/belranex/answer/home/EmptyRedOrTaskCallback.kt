/*
 * A shared no-op zero-argument callback, used as the failure handler when claiming rewards.
 */
package com.belranex.answer.home

object EmptyRedOrTaskCallback: () -> Unit {
    override fun invoke() {
    }

}
