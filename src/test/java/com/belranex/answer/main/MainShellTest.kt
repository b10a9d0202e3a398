/*
 * Robolectric tests of the main shell around the tabs. They cover start-up through the splash to
 * the home tab and the ten-slot red-packet popup opened from iv_main_red, with its countdown and
 * its shutdown when MainFragment is removed. They also cover red-packet data that arrives while
 * MainFragment is detached, the ad that plays before the reward when AppConfig.redForceSeeAd is
 * set, and the top bar's balance and go-withdraw shortcut. Server state is read through api(),
 * fragments through app.main.
 */
package com.belranex.answer.main

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import answer.common.config.AppConfig
import com.belranex.answer.MainActivityRule
import com.belranex.answer.home.AnswerViewModel
import com.belranex.answer.home.HomeFragment
import com.belranex.answer.idleFor
import com.belranex.answer.idleUntil
import com.belranex.answer.mine.MineFragment
import com.belranex.answer.service.AnswerNotificationService
import com.belranex.answer.text
import com.belranex.answer.view.MainOpenRedPopupWindow
import com.svkj.music.am.R
import common.base.app.event.RewardCloseEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class MainShellTest {
    @get:Rule
    val app = MainActivityRule()

    /**
     * True only for VISIBLE; INVISIBLE and GONE both count as not shown.
     */
    private fun shown(id: Int) = app.root.findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun startGoesThroughSplashToHomeTabWithServerSwitchesAndService() {
        assertTrue(SplashFragment.deviceId.isNotEmpty())
        // Only MainFragment is left in the activity's fragment manager, so the splash fragment has
        // already been removed.
        assertEquals(listOf(app.main), app.activity.supportFragmentManager.fragments)
        assertTrue(app.main.childFragmentManager.fragments.single { it.isVisible } is HomeFragment)
        assertTrue(shown(R.id.iv_home_selected))
        // 服务端开关：videoAd/showRedLuck "0" 为开，redForceSeeAd "0" 为关
        assertTrue(AppConfig.isShowContent() && AppConfig.isShowRedPacket())
        assertFalse(AppConfig.rewardSwitch.isEnabled())
        assertTrue(shown(R.id.cl_main_top) && shown(R.id.cl_task_parent))
        // The red icon may not be shown yet at this point, so the test waits for it instead of
        // asserting at once.
        idleUntil { shown(R.id.iv_main_red) }
        // nextStartedService takes the earliest service start the application recorded; it must be
        // AnswerNotificationService.
        val service = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals(AnswerNotificationService::class.java.name, service.component!!.className)
        assertTrue(token().isNotEmpty())
    }

    /** 打开红包弹窗，等倒计时走一下，返回十个格子 */
    private fun openPopup(): RecyclerView {
        idleUntil { shown(R.id.iv_main_red) }
        app.root.findViewById<View>(R.id.iv_main_red).performClick()
        // Robolectric records the last popup window the application showed, which here is the one
        // opened by the click.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(popup.isShowing)
        idleUntil { app.root.text(R.id.tv_red_count) == "1" }
        return popup.contentView.findViewById(R.id.recycler_view)
    }

    /**
     * Throws a NullPointerException when position i has no view holder laid out, for example a
     * slot scrolled off screen.
     */
    private fun RecyclerView.slot(i: Int) = findViewHolderForAdapterPosition(i)!!.itemView

    @Test
    fun readySlotOpensWithRewardDialogAndBadgeCountsReadySlots() {
        val slots = openPopup()
        assertEquals(10, slots.adapter!!.itemCount)
        // Slot 0 is ready at once and reads 拆开, while slot 1 still shows a countdown under two
        // minutes, matched as 00:00:ss or 00:01:ss.
        assertEquals("拆开", slots.slot(0).text(R.id.tv_open_red_item))
        assertTrue(slots.slot(1).text(R.id.tv_open_red_item).matches(Regex("00:0[01]:\\d\\d")))
        slots.slot(0).findViewById<View>(R.id.iv_open_red_item).performClick()
        idleUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        // The balance is read back from the server after the click; a new guest starts at zero, so
        // any positive value came from this slot.
        val money = api("userInfo")["content"].asJsonObject["currentMoney"].asDouble
        assertTrue(money > 0)
        // The expected text interpolates the Double directly, so the dialog must show the amount
        // in that form, for example 0.1 rather than 0.10.
        assertEquals("恭喜获得${money}元", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        // Once opened, the first slot's oneWaitTime must be above 500, so it does not become ready
        // again during the test.
        assertTrue(api("tenRedEnvelope")["content"].asJsonObject["oneWaitTime"].asLong > 500)
        idleUntil { app.root.text(R.id.tv_money) == "$money" }
    }

    @Test
    fun popupTicksOnTheMainThreadAndStopsWithTheFragment() {
        openPopup()
        val main = app.main
        // The popup field is read by reflection with isAccessible set; renaming that field makes
        // getDeclaredField throw NoSuchFieldException.
        val popup = MainFragment::class.java.getDeclaredField("mOpenRedPopupWindow")
            .apply { isAccessible = true }.get(main) as MainOpenRedPopupWindow
        // A new ArrayList copies the values as they are now; comparing against the live list would
        // also see its later changes.
        val before = ArrayList(popup.remainingTimes)
        Thread.sleep(1500) // 主线程没走，倒计时就不动
        assertEquals(before, popup.remainingTimes)
        idleFor(10)
        assertNotEquals(before, popup.remainingTimes)
        // Removing MainFragment from the activity must shut the popup's scheduler down, so no
        // ticks keep running once the fragment is gone.
        app.activity.supportFragmentManager.beginTransaction().remove(main).commitNow()
        assertTrue(popup.scheduler.isShutdown)
    }

    @Test
    fun redPacketsArrivingWhileTheMainViewIsGoneShowOnItsReturn() {
        idleUntil { shown(R.id.iv_main_red) }
        val main = app.main
        val vm = ViewModelProvider(app.activity)[AnswerViewModel::class.java]
        // The wait below uses !== on this value, so a newly delivered value counts even when it is
        // equal to the old one.
        val before = vm.mTenRedData.value
        // Detaching destroys MainFragment's view, so the new red-packet data arrives while no view
        // is there to show it.
        app.activity.supportFragmentManager.beginTransaction().detach(main).commitNow()
        vm.getTenRedEnvelope()
        idleUntil { vm.mTenRedData.value !== before }
        app.activity.supportFragmentManager.beginTransaction().attach(main).commitNow()
        idleUntil { shown(R.id.iv_main_red) }
    }

    @Test
    fun rewardSwitchOnPlaysAdBeforeTheRewardDialog() {
        // The flag is set for this test only and put back in finally, even if a wait or an
        // assertion fails.
        AppConfig.redForceSeeAd = true
        try {
            // EventLog collects events posted while it is open; a RewardCloseEvent shows the ad
            // ran and closed on the way to the reward dialog.
            EventLog().use { log ->
                openPopup().slot(0).findViewById<View>(R.id.iv_open_red_item).performClick()
                idleUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
                assertTrue(log.has<RewardCloseEvent>())
            }
        } finally {
            AppConfig.redForceSeeAd = false
        }
    }

    @Test
    fun topBarShowsBalanceAndGoWithdrawOpensMineTab() {
        // Same A, B, C order as OPTIONS in HomeKit, so rightIndex picks the view of the right
        // option.
        val options = listOf(R.id.tv_answer1, R.id.tv_answer2, R.id.tv_answer3)
        val right = app.root.findViewById<View>(options[rightIndex(app.root.text(R.id.tv_question))])
        right.performClick() // 第一次点只弹权限说明
        idleFor(600)
        // This second tap, after idleFor(600), is the one that submits the answer and brings up
        // the result dialog.
        right.performClick()
        idleUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        // Pressing the dialog's positive button closes it; the top bar then shows the 0.05 that
        // one right answer earns.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { app.root.text(R.id.tv_money) == "0.05" }
        assertTrue(shown(R.id.tv_withdraw_tips))
        // 0.3 - 0.05 = 0.25 is still needed for the 0.3 withdrawal; the trailing space is part of
        // the expected text.
        assertEquals("再赚0.25元\n可提现0.3元 ", app.root.text(R.id.tv_withdraw_tips))
        answerRight(4) // 余额 0.25：0.3 - 0.25 在 double 里不到 0.05
        // answerRight changes only the server, so getUserInfo is called to bring the new balance
        // onto the screen.
        ViewModelProvider(app.activity)[AnswerViewModel::class.java].getUserInfo()
        idleUntil { app.root.text(R.id.tv_money) == "0.25" }
        // The expected 0.05 holds only if the shown shortfall is rounded, not cut down from the
        // raw double difference.
        assertEquals("再赚0.05元\n可提现0.3元 ", app.root.text(R.id.tv_withdraw_tips))
        // Going to withdraw must switch to the Mine tab, hide the withdraw tip and show the same
        // 0.25 balance there.
        app.root.findViewById<TextView>(R.id.tv_go_withdraw).performClick()
        idleFor(100)
        assertTrue(app.main.childFragmentManager.fragments.single { it.isVisible } is MineFragment)
        assertFalse(shown(R.id.tv_withdraw_tips))
        assertTrue(shown(R.id.iv_mine_selected))
        assertEquals("余额：0.25元", app.root.text(R.id.tv_mine_money))
    }
}
