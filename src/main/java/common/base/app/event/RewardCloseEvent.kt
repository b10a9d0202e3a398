/*
 * Carries the reward result in a private field that is read only through isRewarded().
 */
package common.base.app.event

/**
 * 激励视频关闭，rewarded 为是否看完
 */
class RewardCloseEvent(private val rewarded: Boolean) {
    fun isRewarded() = rewarded
}
