/*
 * Tests the task tab against the server's task list. It checks the list's row types and the first
 * task's progress before and after five right answers. It also covers a refused claim followed by
 * a successful one, and the badge and balance after claiming.
 */
package com.belranex.answer.task

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.shared.core.model.TaskItem
import com.belranex.answer.MainActivityRule
import com.belranex.answer.idleFor
import com.belranex.answer.idleUntil
import com.belranex.answer.main.answerRight
import com.belranex.answer.main.api
import com.belranex.answer.text
import com.svkj.music.am.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TaskTabTest {
    @get:Rule
    val app = MainActivityRule()

    private fun tap(id: Int) = app.root.findViewById<View>(id).performClick().also { idleFor(600) }
    private val list get() = app.root.findViewById<RecyclerView>(R.id.recycler_view)
    private fun row(i: Int) = list.findViewHolderForAdapterPosition(i)!!.itemView

    @Test
    fun tasksShowProgressDoneOneClaimsAndListAndBadgeRefresh() {
        tap(R.id.cl_task_parent)
        idleUntil { list.adapter?.itemCount == 6 }
        // Four common tasks, then the divide-money task, then a footer: six rows.
        val types = List(4) { TaskItem.TYPE_COMMON } + TaskItem.TYPE_DIVIDE_MONEY + TaskItem.TYPE_FOOTER
        assertEquals(types, (0..5).map { list.adapter!!.getItemViewType(it) })
        assertEquals("0/5", row(0).text(R.id.tv_common_progress))
        row(0).findViewById<View>(R.id.tv_common_withdraw).performClick()
        // A claim at 0 of 5 is refused with a toast saying 5 more are needed.
        assertEquals("还差5道完成任务", ShadowToast.getTextOfLatestToast())

        answerRight(5)
        tap(R.id.cl_home_parent)
        tap(R.id.cl_task_parent) // 切回任务页时重新取任务
        idleUntil { row(0).text(R.id.tv_common_progress) == "5/5" }
        // The badge shows 1, matching the one task now at 5 of 5.
        assertEquals("1", app.root.text(R.id.tv_task_count))
        row(0).findViewById<View>(R.id.tv_common_withdraw).performClick()
        // A claimed task leaves the list, so the count drops from 6 to 5 and the 20-answer task
        // moves up to row 0.
        idleUntil { list.adapter!!.itemCount == 5 }
        assertEquals("恭喜获得0.3元", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        assertEquals("累计答对20道题", row(0).text(R.id.tv_common_title))
        assertEquals(View.GONE, app.root.findViewById<View>(R.id.tv_task_count).visibility)
        // 0.55 = five right answers at 0.05 plus the 0.3 reward; the 1e-9 tolerance absorbs double
        // rounding.
        assertEquals(0.55, api("userInfo")["content"].asJsonObject["currentMoney"].asDouble, 1e-9)
    }
}
