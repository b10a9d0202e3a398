/*
 * Robolectric tests of the Mine tab. One test opens the tab the way a home withdrawal does and
 * binds the wx login to the current guest. The other turns videoAd off so the tab becomes
 * SettingFragment, then checks logout, account deletion and a deletion the server refuses.
 */
package com.belranex.answer.mine

import android.view.View
import answer.common.config.AppConfig
import com.belranex.answer.MainActivityRule
import com.belranex.answer.idleFor
import com.belranex.answer.idleUntil
import com.belranex.answer.main.EventLog
import com.belranex.answer.main.api
import com.belranex.answer.main.main
import com.belranex.answer.main.token
import com.belranex.answer.text
import com.svkj.music.am.R
import common.base.app.event.LoginSuccessEvent
import common.base.app.event.LogoutEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MineTabTest {
    @get:Rule
    val app = MainActivityRule()

    private fun click(id: Int) = app.root.findViewById<View>(id).performClick()
    /**
     * Defaults to the stored token but can ask about an older one, as the deletion checks below
     * do.
     */
    private fun userInfo(token: String = token()) = api("userInfo", token = token)

    @Test
    fun mineShowsWithdrawPromptAndBindsWeChat() {
        app.main.switchMineFragment(0.3) // 首页提现去“我的”时这样调
        idleUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertEquals("可提现0.3元", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        // The token from before the login must still be the stored one afterwards, so binding
        // keeps the guest account instead of making a new one.
        val guest = token()
        EventLog().use { log ->
            click(R.id.btn_mine_wx_login)
            idleUntil { app.root.text(R.id.tv_mine_login_state) == "已登录微信" }
            assertTrue(log.has<LoginSuccessEvent>())
        }
        assertEquals(guest, token())
        assertEquals("1", userInfo()["content"].asJsonObject["wxLoginStatus"].asString)
    }

    @Test
    fun contentOffMakesMineTabSettingsWhichLogsOutAndDeletes() {
        AppConfig.videoAd = false // 内容关掉时“我的”换成设置页
        try {
            // videoAd is off only for this click and is restored in finally, so the tab is chosen
            // when the click is handled.
            click(R.id.cl_mine_parent)
        } finally {
            AppConfig.videoAd = true
        }
        idleFor(100)
        assertTrue(app.main.childFragmentManager.fragments.single { it.isVisible } is SettingFragment)
        val first = token()
        EventLog().use { log ->
            click(R.id.btn_setting_logout)
            // Checked right after the click with no idling, so the LogoutEvent must be posted
            // during the click itself.
            assertTrue(log.has<LogoutEvent>())
        }
        idleUntil { token().let { it.isNotEmpty() && it != first } } // 首页以新游客登录
        val second = token()
        click(R.id.btn_setting_delete)
        idleUntil { token().let { it.isNotEmpty() && it != second } }
        // The logged-out first token still works on the server (code 100), while the deleted
        // second one gets 401.
        assertEquals(100, userInfo(first)["code"].asInt)
        assertEquals(401, userInfo(second)["code"].asInt)
        val third = token()
        api("deleteSelf") // 账号已在别处注销：本机注销失败，仍留在原登录态
        idleFor(600)
        click(R.id.btn_setting_delete)
        idleUntil { ShadowToast.getTextOfLatestToast() == "注销失败" }
        assertEquals(third, token())
    }
}
