/*
 * Robolectric tests of the home tab right after start-up. Each test checks server state read
 * through api() against the views. The first test checks the guest login, the first question and
 * the permission-only first tap. The second answers on the server until a two-item question comes
 * up, then re-posts LoginSuccessEvent so the home tab shows it. The third detaches HomeFragment
 * while user info is fetched and checks its counters once it is attached again.
 */
package com.belranex.answer.home

import android.Manifest
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.belranex.answer.MainActivityRule
import com.belranex.answer.idleFor
import com.belranex.answer.idleUntil
import com.belranex.answer.main.answerRight
import com.belranex.answer.main.api
import com.belranex.answer.main.main
import com.belranex.answer.main.token
import com.belranex.answer.text
import com.svkj.music.am.R
import com.tencent.mmkv.MMKV
import common.base.app.event.LoginSuccessEvent
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class HomeFirstQuestionTest {
    @get:Rule
    val app = MainActivityRule()

    @Test
    fun guestLoginShowsFirstQuestion() {
        // Both values must already be stored when the test body starts, so a guest login has
        // finished before the rule hands over the activity.
        assertTrue(token().isNotEmpty())
        assertTrue(MMKV.defaultMMKV().decodeString("user_id", "")!!.isNotEmpty())
        val root = app.root
        // 服务端为这个游客出的（还没答的）第 1 题
        val q = api("question")["content"].asJsonObject
        assertEquals("1", root.text(R.id.tv_question_num))
        assertEquals(q["questionDesc"].asString, root.text(R.id.tv_question))
        // Only as many option views as the question has items are compared, in A, B, C order, so a
        // two-item question checks tv_answer1 and tv_answer2 only.
        assertEquals(q["items"].asJsonArray.map { it.asString }, OPTIONS.take(q["items"].asJsonArray.size()).map { root.text(it) })
        // A new guest has no right answers yet, so each counter reads zero and the red tip stands
        // at 0 of 5.
        assertEquals("0/100", root.text(R.id.tv_main_daily_withdraw))
        assertEquals("0", root.text(R.id.tv_question_right_num))
        assertEquals("0", root.text(R.id.tv_continue_count))
        assertEquals("0/5", root.text(R.id.tv_main_red_tips))
        assertEquals("继续答对5道题，再次提现哦", root.text(R.id.tv_main_bottom_tips))

        // 第一次点选项只申请一次电话权限，不作答
        root.findViewById<View>(R.id.tv_answer1).performClick()
        idleFor(600)
        // The request must hold READ_PHONE_STATE and no other permission.
        assertEquals(listOf(Manifest.permission.READ_PHONE_STATE),
            shadowOf(app.activity).lastRequestedPermission.requestedPermissions.toList())
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun twoOptionQuestionHidesTheThirdOption() {
        // 在服务端答到两项的判断题（界面上还是之前的题），再登录一次首页取题
        while (api("question")["content"].asJsonObject["items"].asJsonArray.size() == 3) answerRight(1)
        EventBus.getDefault().post(LoginSuccessEvent())
        // The wait relies on two-item questions starting with 判断; once the screen shows one, the
        // new fetch has reached the view.
        idleUntil { app.root.text(R.id.tv_question).startsWith("判断") }
        assertEquals(View.GONE, app.root.findViewById<View>(R.id.tv_answer3).visibility)
        // The test expects the following question to have three items again, so tv_answer3 must be
        // made visible again after being GONE.
        app.next(app.answer(true))
        assertEquals(View.VISIBLE, app.root.findViewById<View>(R.id.tv_answer3).visibility)
    }

    @Test
    fun userInfoWhileHomeViewIsGoneShowsOnItsReturn() {
        val tabs = app.main.childFragmentManager
        val home = tabs.fragments.single { it is HomeFragment }
        // Detaching keeps HomeFragment but destroys its view, so the user info fetched next
        // arrives while there is no home view to show it in.
        tabs.beginTransaction().detach(home).commitNow()
        // One right answer on the server gives a 0.05 balance and a right-answer count of 1, the
        // values the two waits below look for.
        answerRight(1)
        ViewModelProvider(app.activity)[AnswerViewModel::class.java].getUserInfo()
        idleUntil { app.root.text(R.id.tv_money) == "0.05" } // 顶栏收到了，首页的视图不在
        tabs.beginTransaction().attach(home).commitNow()
        // Reattaching builds a new view, which must show the right-answer count that arrived while
        // the fragment was detached.
        idleUntil { app.root.text(R.id.tv_question_right_num) == "1" }
    }
}
