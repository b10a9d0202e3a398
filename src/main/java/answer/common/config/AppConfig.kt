/*
 * Keeps the switch values in mutable fields that hold their defaults until something assigns them,
 * and exposes them through @JvmStatic readers so Java code can call them. Several readers share
 * one field: isAdOpen, isAdReady and isShowContent all return videoAd, and isRewardDialogOpen and
 * isShowRedPacket both return showRedLuck, so assigning one field changes every reader tied to it.
 * isLoggedIn checks only whether a non-empty "token" string is stored in the default MMKV, so MMKV
 * must already be initialized when it is called.
 */
package answer.common.config

import com.tencent.mmkv.MMKV

/**
 * 开关配置：AnswerViewModel.getSwitch 写入，各页面通过 is…() 读取
 */
object AppConfig {
    // getSwitch 失败时保留的默认值
    var interstitialTime = 180
    var forceLogin = false
    var pickMoney = false
    var redForceSeeAd = false
    var answerCountDown = false
    var openScreenAd = true
    var videoAd = true
    var insertScreenAd = true
    var showRedLuck = true
    var showTodayPick = true
    var showTomorrowPick = true

    // 只读，服务端不下发
    var showDoubleSplash = false

    /** 拆红包后是否先看激励视频：读 redForceSeeAd */
    @JvmField
    val rewardSwitch = RewardSwitch()

    class RewardSwitch {
        // Reads the field at each call, so a later assignment to redForceSeeAd is seen without
        // rebuilding this object.
        fun isEnabled() = AppConfig.redForceSeeAd
    }

    /** 广告/奖励内容：读 videoAd */
    @JvmStatic
    fun isAdOpen() = videoAd

    /** 激励视频可用：读 videoAd */
    @JvmStatic
    fun isAdReady() = videoAd

    /** 每日提现入口：读 showTodayPick */
    @JvmStatic
    fun isDailyWithdrawOpen() = showTodayPick

    /** 红包/任务奖励金额弹窗：读 showRedLuck */
    @JvmStatic
    fun isRewardDialogOpen() = showRedLuck

    /** 首页十个红包：读 showRedLuck */
    @JvmStatic
    fun isShowRedPacket() = showRedLuck

    /** 任务页、顶部余额栏等内容：读 videoAd */
    @JvmStatic
    fun isShowContent() = videoAd

    /** 已登录：本地存有 token */
    @JvmStatic
    fun isLoggedIn() = !MMKV.defaultMMKV().decodeString("token", "").isNullOrEmpty()
}
