/*
 * Tests the notification of AnswerNotificationService. The service is built and started directly,
 * and its notification's RemoteViews are inflated to read the balance text. A tap on the
 * notification must bring the activity back to the home tab.
 */
package com.belranex.answer.service

import android.app.NotificationManager
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import com.belranex.answer.MainActivityRule
import com.belranex.answer.home.AnswerViewModel
import com.belranex.answer.home.HomeFragment
import com.belranex.answer.idleFor
import com.belranex.answer.idleUntil
import com.belranex.answer.main.answerRight
import com.belranex.answer.main.main
import com.belranex.answer.text
import com.svkj.music.am.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationTest {
    @get:Rule
    val app = MainActivityRule()

    private fun notificationView(): View {
        val nm = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Looks up the notification posted with id 121314 and inflates its RemoteViews with apply,
        // so its text can be read like any view.
        return shadowOf(nm).getNotification(121314).contentView.apply(app.activity, FrameLayout(app.activity))
    }

    @Test
    fun textFollowsBalanceAndTapReturnsHome() {
        val service = Robolectric.buildService(AnswerNotificationService::class.java).create().startCommand(0, 1)
        try {
            assertEquals("余额：0.0元", notificationView().text(R.id.tv_tips))
            // Six right answers make 6 × 0.05 = 0.3, which reaches the 0.3 withdrawal amount, so
            // the text gains the withdrawable note.
            answerRight(6)
            ViewModelProvider(app.activity)[AnswerViewModel::class.java].getUserInfo()
            idleUntil { notificationView().text(R.id.tv_tips) == "余额：0.3元，可提现" }

            // Switching to the Mine tab first makes the return to Home after the tap a real
            // change.
            app.root.findViewById<View>(R.id.cl_mine_parent).performClick()
            idleFor(100)
            notificationView().findViewById<View>(R.id.notification_parent).performClick()
            val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            assertEquals("notification", intent.getStringExtra("param_source"))
            // Robolectric only records the started intent, so it is handed to the running activity
            // through newIntent.
            app.controller.newIntent(intent)
            idleFor(100)
            assertTrue(app.main.childFragmentManager.fragments.single { it.isVisible } is HomeFragment)
            assertEquals(View.VISIBLE, app.root.findViewById<View>(R.id.iv_home_selected).visibility)
        } finally {
            service.destroy()
        }
    }
}
