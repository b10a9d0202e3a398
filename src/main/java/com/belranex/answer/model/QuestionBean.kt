package com.belranex.answer.model

/**
 * 题目；questionLevel 是本关需要答对的题数，correctCount 是本关已答对的题数
 */
data class QuestionBean(
    val questionId: String,
    val questionNum: Int,
    val questionDesc: String?,
    val items: List<String>,
    val questionLevel: String?,
    val correctCount: String?,
    val musicUrl: String,
)
