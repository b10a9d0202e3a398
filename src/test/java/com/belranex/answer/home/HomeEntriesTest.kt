/*
 * Tests home page entries through MainActivityRule. The daily withdraw dialog pays in place once
 * and later sends the user to the mine tab. The danmaku checkbox is saved in MMKV and shows or
 * hides the marquee. A failed answer shows the error view until a fresh login reloads the page.
 * Server state is set up directly with answerRight and api, and the page is refreshed by posting
 * LoginSuccessEvent.
 */
package com.belranex.answer.home

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.belranex.answer.MainActivityRule
import com.belranex.answer.idleFor
import com.belranex.answer.idleUntil
import com.belranex.answer.main.answerRight
import com.belranex.answer.main.api
import com.belranex.answer.main.token
import com.belranex.answer.text
import com.belranex.answer.view.MainTopMarqueeView
import com.svkj.music.am.R
import com.tencent.mmkv.MMKV
import common.base.app.event.LoginSuccessEvent
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** 首页的每日提现、弹幕开关，和请求失败时的错误页 */
@RunWith(RobolectricTestRunner::class)
class HomeEntriesTest {
    @get:Rule
    val app = MainActivityRule()

    private fun view(id: Int) = app.root.findViewById<View>(id)

    /**
     * Opens the daily withdraw choice, taps its first item (the 100-question tier) and returns
     * that item's text.
     */
    private fun chooseOneHundred(): String {
        view(R.id.iv_main_daily_withdraw).performClick()
        val choice = ShadowAlertDialog.getLatestAlertDialog()
        val item = shadowOf(choice).items[0].toString()
        shadowOf(choice).clickOnItem(0)
        return item
    }

    @Test
    fun dailyWithdrawPaysInPlaceThenOpensMineWithAmount() {
        // 今天已在别处答对 100 道（直接问服务端），再登录一次首页刷新
        answerRight(100)
        // The posted event makes the home page reload and pick up the count answered outside it.
        EventBus.getDefault().post(LoginSuccessEvent())
        idleUntil { app.root.text(R.id.tv_main_daily_withdraw) == "100/100" }

        chooseOneHundred()
        idleUntil { shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title == "提现成功" }
        val money = user()["oneHundredOutMoney"].asDouble
        assertEquals("${money}元已到账", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)

        idleFor(600)
        // A second choice of the same tier, already paid today, goes to the mine tab with a dialog
        // naming the amount.
        assertEquals("今日答满100题，提现${money}元", chooseOneHundred())
        idleUntil { view(R.id.iv_mine_selected).visibility == View.VISIBLE }
        idleUntil { shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message == "可提现${money}元" }
    }

    @Test
    fun danMuSwitchIsSavedAndShowsOrHidesMarquee() {
        val box = view(R.id.cb_dan_mu) as CheckBox
        val marquee = view(R.id.main_top_marquee_view) as MainTopMarqueeView
        // The box starts checked.
        assertTrue(box.isChecked)
        box.performClick()
        // The default of true means the assert passes only if false was actually saved.
        assertFalse(MMKV.defaultMMKV().decodeBool("dan_mu_open", true))
        assertEquals(View.INVISIBLE, marquee.visibility)

        api("openRedEnvelope", """{"redEnveNo":"1"}""") // 服务端有了一条弹幕
        box.performClick()
        // The default of false means the assert passes only if true was actually saved.
        assertTrue(MMKV.defaultMMKV().decodeBool("dan_mu_open", false))
        assertEquals(View.VISIBLE, marquee.visibility)
        // The marquee's first child gets text once the bullet screens are loaded.
        idleUntil { (marquee.getChildAt(0) as TextView).text.isNotEmpty() }
    }

    @Test
    fun failedAnswerShowsErrorUntilNextQuestionLoads() {
        val saved = token()
        // An invalid token makes the answer request fail.
        MMKV.defaultMMKV().encode("token", "expired")
        app.answerTap(0)
        idleUntil { view(R.id.cl_error).visibility == View.VISIBLE }
        val content = (view(R.id.cl_error).parent as View).findViewById<View>(R.id.cl_content) // 主页根布局也叫 cl_content
        assertEquals(View.GONE, content.visibility)

        MMKV.defaultMMKV().encode("token", saved) // 重新登录
        EventBus.getDefault().post(LoginSuccessEvent())
        idleUntil { content.visibility == View.VISIBLE }
        // After the reload, the error view is hidden again.
        assertEquals(View.GONE, view(R.id.cl_error).visibility)
    }
}
