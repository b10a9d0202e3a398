// Stand-in for the reward-video ad SDK (not available here): no real ad; show() closes at once as
// fully watched. Only the members BaseAdActivity calls.
package com.ad.reward

import android.app.Activity

class RewardVideoAd {

    /** 预加载：替身没有广告可拉，什么都不做 */
    fun load() {}

    /** 展示：立即以“已看完”关闭 */
    fun show(activity: Activity, onClose: (rewarded: Boolean) -> Unit) {
        onClose(true)
    }
}
