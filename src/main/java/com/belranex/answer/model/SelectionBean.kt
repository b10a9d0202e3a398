package com.belranex.answer.model

/**
 * 答题结果；forceAd "1" 先看激励视频，"2" 预加载
 */
data class SelectionBean(val result: Boolean, val forceAd: String?)
