/*
 * Drives the home page through MainActivityRule. It covers right and wrong answers, the rewarded
 * video on each fifth answer, rewards granted when a video closes, and the red tip that opens the
 * mine tab. app.answer returns the dialog shown for an answer. Server state is checked with api
 * and user. Reward state lives in HomeFragment's companion fields, which the last test sets and
 * then restores.
 */
package com.belranex.answer.home

import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.belranex.answer.MainActivityRule
import com.belranex.answer.idleUntil
import com.belranex.answer.main.api
import com.belranex.answer.text
import com.svkj.music.am.R
import common.base.app.event.RewardCloseEvent
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** 答题（对、错、每第 5 题的激励视频）、激励视频关闭后的奖励、关卡提现入口 */
@RunWith(RobolectricTestRunner::class)
class HomeAnswerTest {
    @get:Rule
    val app = MainActivityRule()

    /**
     * Calls the server's statistic endpoint for type 1 with the given correct flag and returns its
     * content, a count, as a string.
     */
    private fun statistic(correct: String) = api("statistic", """{"type":"1","correct":"$correct"}""")["content"].asString

    /**
     * Four right answers in a row, each dialog closed, so the next answer is the fifth.
     */
    private fun fourRight() = repeat(4) { app.next(app.answer(true)) }

    @Test
    fun rightThenWrongShowDialogsAndNextQuestions() {
        val lottie = app.root.findViewById<LottieAnimationView>(R.id.lottie_view)
        lottie.drawable.setVisible(true, false) // Robolectric 的窗口算作不可见，Lottie 会等可见再播
        val right = app.answer(true)
        assertEquals("回答正确", shadowOf(right).title)
        app.next(right)
        assertTrue(lottie.progress > 0f) // 成功动画播过
        assertEquals("1", app.root.text(R.id.tv_question_right_num))

        val wrong = app.answer(false)
        // The one right answer already counts toward five, so four remain.
        assertEquals("继续答对4道题，即可提现", shadowOf(wrong).message)
        app.next(wrong)
        // The wrong answer resets the streak shown on the page to 0.
        assertEquals("0", app.root.text(R.id.tv_continue_count))
        // 对、错各报了一次（这次探查是第二次）
        assertEquals("2", statistic("0"))
        assertEquals("2", statistic("1"))
    }

    @Test
    fun fifthRightAnswerPlaysAdForBonusThenRedTipOpensMine() {
        app.root.findViewById<View>(R.id.iv_main_red_tips).performClick()
        // With no right answers yet, the tip asks for five.
        assertEquals("继续答对5道，再次提现哦", ShadowToast.getTextOfLatestToast())
        fourRight()
        // 第 5 题：激励视频（替身看完即关）→ seeAd 翻倍 → 第 4 次连对后的金币炸开
        app.answer(true).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { app.root.findViewById<View>(R.id.lottie_view1).visibility == View.VISIBLE }
        idleUntil { app.root.text(R.id.tv_question_num) == "6" }
        assertEquals(0.30, user()["currentMoney"].asDouble, 0.001) // 5 × 0.05 + 翻倍 0.05

        assertEquals("恭喜获得提现机会，快去提现吧", app.root.text(R.id.tv_main_bottom_tips))
        app.root.findViewById<View>(R.id.lottie_view_red).performClick()
        idleUntil { app.root.findViewById<View>(R.id.iv_mine_selected).visibility == View.VISIBLE }
    }

    @Test
    fun fifthWrongAnswerPlaysAdToRevive() {
        fourRight()
        app.next(app.answer(false))
        // The wrong fifth answer plays the video for a revive, and the streak of four stays both
        // on the page and on the server.
        idleUntil { ShadowToast.getTextOfLatestToast() == "复活成功" }
        idleUntil { app.root.text(R.id.tv_continue_count) == "4" }
        assertEquals(4, user()["continueTime"].asInt)
    }

    @Test
    fun refusedReviveStillLoadsTheNextQuestion() {
        fourRight()
        val wrong = app.answer(false)
        api("seeAd?type=1") // 这次复活已在别处用掉，看完视频后服务端拒绝
        // Nothing is asserted after this. The test only requires that closing the dialog after the
        // refusal does not throw.
        app.next(wrong)
    }

    @Test
    fun redOrTaskAdClosedRewardedClaimsUnrewardedShowsMoney() {
        // 红包弹窗拆开 1 号后的状态（金额为 0 时看完视频去领）
        val red = api("openRedEnvelope", """{"redEnveNo":"1"}""")["content"].asJsonObject["money"].asDouble
        // Sets the companion fields as if envelope 1 was opened with 0 money, then posts a close
        // event with the reward earned.
        HomeFragment.no = "1"
        HomeFragment.money = 0.0
        HomeFragment.rewardType = "3"
        EventBus.getDefault().post(RewardCloseEvent(true))
        idleUntil { ShadowToast.getTextOfLatestToast() == "领取成功" }
        assertEquals(red * 2, user()["currentMoney"].asDouble, 0.001)

        // 任务奖励的视频没看完：重新取题，仍弹出金额
        HomeFragment.money = 0.5
        HomeFragment.rewardType = "4"
        // Clearing the question text lets the wait below see the question load again.
        app.root.findViewById<android.widget.TextView>(R.id.tv_question).text = ""
        EventBus.getDefault().post(RewardCloseEvent(false))
        assertEquals("恭喜获得0.5元", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        idleUntil { app.root.text(R.id.tv_question).isNotEmpty() }
        HomeFragment.money = 0.0 // 伴生状态跨测试留存，还原
        HomeFragment.rewardType = "1"
    }
}
