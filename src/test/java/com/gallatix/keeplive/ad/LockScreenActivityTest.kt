/*
 * Drives LockScreenActivity with sticky ACTION_BATTERY_CHANGED broadcasts and reads four views of
 * its charging card after each one. It then checks that the close button finishes the activity.
 */
package com.gallatix.keeplive.ad

import android.content.Intent
import android.os.BatteryManager
import com.belranex.answer.idleFor
import com.belranex.answer.text
import com.gallatix.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LockScreenActivityTest {

    @Test
    fun batteryBroadcastsDriveTheCardAndCloseFinishes() {
        val activity = Robolectric.buildActivity(LockScreenActivity::class.java).setup().get()
        val root = activity.window.decorView
        fun battery(level: Int, status: Int): List<String> {
            // Sticky, so a receiver registered later still gets the last value; scale 100 makes
            // level a percentage.
            activity.application.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", level).putExtra("scale", 100).putExtra("status", status))
            idleFor(10)
            return listOf(R.id.tv_count, R.id.tv_charging_status, R.id.tv_time, R.id.tv_speed).map { root.text(it) }
        }
        // The expected times fit 2.5 minutes per missing percent, rounded down: 55 × 2.5 = 137.5
        // gives 2小时17分, 10 × 2.5 = 25分, and 0 gives 0分.
        assertEquals(listOf("45%", "充电中...", "2小时17分", "快速"), battery(45, BatteryManager.BATTERY_STATUS_CHARGING))
        assertEquals(listOf("90%", "充电结束", "25分", "缓慢"), battery(90, BatteryManager.BATTERY_STATUS_DISCHARGING))
        assertEquals(listOf("100%", "已充满", "0分", "缓慢"), battery(100, BatteryManager.BATTERY_STATUS_FULL))
        root.findViewById<android.view.View>(R.id.iv_close).performClick()
        assertTrue(activity.isFinishing)
    }
}
