/*
 * A shared no-op zero-argument callback; invoking it does nothing.
 */
package com.belranex.answer.home

object EmptyAdCallback: () -> Unit {
    override fun invoke() {
    }
}
