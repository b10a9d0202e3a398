package com.belranex.answer.model

/**
 * 任务：答对 taskCount 道题（已答对 totalCorrect 道）可领 taskMoney 元；taskType "2" 为瓜分任务
 */
data class UserTask(
    val taskNo: String,
    val taskCount: Int,
    val totalCorrect: Int,
    val taskMoney: Double,
    val taskType: String?,
)
