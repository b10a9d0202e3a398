/*
 * Holds a start delay, 0 until setDelay changes it, and a fixed 300 ms duration.
 */
package platform.kit.anim.transition

/**
 * 状态切换动画的参数：延迟与时长（毫秒）
 */
class FadeTransition {
    var startDelay = 0L
        private set
    val duration = 300L

    fun setDelay(delay: Long) {
        startDelay = delay
    }
}
