/*
 * Holds the balance, correct-answer counts and withdrawal options that Gson parses from userInfo.
 */
package com.belranex.answer.model

/**
 * 用户信息；guestStatus / wxLoginStatus 为 "1" 时表示已绑定微信
 */
data class UserBean(
    val guestStatus: String?,
    val wxLoginStatus: String?,
    val currentMoney: Double,
    val todayCorrectCount: Int,
    val totalCorrectCount: Int,
    val continueTime: Int,
    val showOneHundred: String?,
    val oneHundredOutMoney: Double?,
    val showTwoHundred: String?,
    val twoHundredOutMoney: Double?,
    val floorMoney: Double,
) {
    companion object {
        /**
         * A placeholder with every number zero and every status "0", so both guestStatus and
         * wxLoginStatus read as not bound.
         */
        fun getZero() = UserBean("0", "0", 0.0, 0, 0, 0, "0", 0.0, "0", 0.0, 0.0)
    }
}
