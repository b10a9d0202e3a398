package com.belranex.answer.model

/**
 * 10 个红包各自还要等的秒数，0 表示可以拆
 */
data class TenRedBean(
    val oneWaitTime: Long,
    val twoWaitTime: Long,
    val threeWaitTime: Long,
    val fourWaitTime: Long,
    val fiveWaitTime: Long,
    val sixWaitTime: Long,
    val sevenWaitTime: Long,
    val eightWaitTime: Long,
    val nineWaitTime: Long,
    val tenWaitTime: Long,
)
