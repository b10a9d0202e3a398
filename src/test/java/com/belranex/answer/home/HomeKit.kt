/*
 * Helpers shared by the home tests. answer looks up the right index of the shown question and taps
 * that option, or a wrong one, through answerTap. It then waits for a dialog other than the
 * previous one to be showing. next presses that dialog's positive button and waits until the
 * question number has gone up by one.
 */
package com.belranex.answer.home

import android.app.AlertDialog
import android.view.View
import com.belranex.answer.MainActivityRule
import com.belranex.answer.idleUntil
import com.belranex.answer.main.api
import com.belranex.answer.main.rightIndex
import com.belranex.answer.text
import com.google.gson.JsonObject
import com.svkj.music.am.R
import com.tencent.mmkv.MMKV
import org.robolectric.shadows.ShadowAlertDialog

/** 首页测试共用（服务端请求和题库见 main/ShellSupport.kt） */
fun user(): JsonObject = api("userInfo")["content"].asJsonObject

val OPTIONS = listOf(R.id.tv_answer1, R.id.tv_answer2, R.id.tv_answer3)

/** 点第 i 个选项（首次点选项只申请权限，见 HomeFirstQuestionTest，这里先记为已申请） */
fun MainActivityRule.answerTap(i: Int) {
    MMKV.defaultMMKV().encode("permission_show", false)
    root.findViewById<View>(OPTIONS[i]).performClick()
}

/** 像用户一样点对（或错）的选项，等到弹窗出来 */
fun MainActivityRule.answer(right: Boolean): AlertDialog {
    val before = ShadowAlertDialog.getLatestAlertDialog()
    // The wrong pick (i + 1) % 2 always differs from the right index: 0 gives 1, 1 gives 0, and 2
    // gives 1.
    answerTap(rightIndex(root.text(R.id.tv_question)).let { if (right) it else (it + 1) % 2 })
    idleUntil { ShadowAlertDialog.getLatestAlertDialog().let { it != before && it.isShowing } }
    return ShadowAlertDialog.getLatestAlertDialog()
}

/** 点弹窗的“继续答题”，等下一题出来 */
fun MainActivityRule.next(dialog: AlertDialog) {
    val num = root.text(R.id.tv_question_num).toInt()
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    idleUntil { root.text(R.id.tv_question_num) == "${num + 1}" }
}
