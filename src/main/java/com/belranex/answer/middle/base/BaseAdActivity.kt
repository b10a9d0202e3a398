/*
 * Owns one RewardVideoAd and a main-thread Handler per activity: preLoadReward loads the ad,
 * showReward plays it on this activity, and the completion callback is turned into a
 * RewardCloseEvent posted from the main looper.
 */
package com.belranex.answer.middle.base

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.ad.reward.RewardVideoAd
import common.base.app.event.RewardCloseEvent
import org.greenrobot.eventbus.EventBus

/**
 * 能播激励视频的 Activity：广告关闭后发 RewardCloseEvent，由订阅者（HomeFragment）发奖励
 */
open class BaseAdActivity : BaseActivity() {

    private val mRewardAd = RewardVideoAd()
    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * 预加载激励视频
     */
    fun preLoadReward(type: Int) {
        // type is only logged; the same ad object is loaded and shown whatever type is passed.
        Log.d(TAG, "preLoadReward: type: $type")
        mRewardAd.load()
    }

    /**
     * 播放激励视频，scene 为统计用的场景名
     */
    fun showReward(type: Int, scene: String) {
        Log.d(TAG, "showReward: type: $type, scene: $scene")
        // The callback's flag becomes RewardCloseEvent.isRewarded() for subscribers.
        mRewardAd.show(this) { rewarded ->
            // 等 show 返回后再在主线程发事件，和真实广告关闭时一样
            mHandler.post { EventBus.getDefault().post(RewardCloseEvent(rewarded)) }
        }
    }

    /**
     * 看广告时的提示语
     */
    fun getRewardTips(questionNum: Int): String? {
        // Example: questionNum 3 gives 看完视频，领取第3题奖励.
        return "看完视频，领取第${questionNum}题奖励"
    }

    companion object {
        private const val TAG = "BaseAdActivity::"
    }
}
