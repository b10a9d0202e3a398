package com.belranex.answer.model

/**
 * 开关配置，各开关都是字符串
 */
data class SwitchBean(
    val countDownSecond: Int?,
    val forceLogin: String?,
    val pickMoney: String?,
    val redForceSeeAd: String?,
    val answerCountDown: String?,
    val openScreenAd: String?,
    val videoAd: String?,
    val insertScreenAd: String?,
    val showRedLuck: String?,
    val showTodayPick: String?,
    val showTomorrowPick: String?,
    val value: String?,
)
