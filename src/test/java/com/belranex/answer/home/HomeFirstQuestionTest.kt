package com.belranex.answer.home

import android.Manifest
import android.view.View
import com.belranex.answer.MainActivityRule
import com.belranex.answer.idleFor
import com.belranex.answer.main.api
import com.belranex.answer.main.token
import com.belranex.answer.text
import com.svkj.music.am.R
import com.tencent.mmkv.MMKV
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
        assertTrue(token().isNotEmpty())
        assertTrue(MMKV.defaultMMKV().decodeString("user_id", "")!!.isNotEmpty())
        val root = app.root
        // 服务端为这个游客出的（还没答的）第 1 题
        val q = api("question")["content"].asJsonObject
        assertEquals("1", root.text(R.id.tv_question_num))
        assertEquals(q["questionDesc"].asString, root.text(R.id.tv_question))
        assertEquals(q["items"].asJsonArray.map { it.asString }, OPTIONS.map { root.text(it) })
        assertEquals("0/100", root.text(R.id.tv_main_daily_withdraw))
        assertEquals("0", root.text(R.id.tv_question_right_num))
        assertEquals("0", root.text(R.id.tv_continue_count))
        assertEquals("0/5", root.text(R.id.tv_main_red_tips))
        assertEquals("继续答对5道题，再次提现哦", root.text(R.id.tv_main_bottom_tips))

        // 第一次点选项只申请一次电话权限，不作答
        root.findViewById<View>(R.id.tv_answer1).performClick()
        idleFor(600)
        assertEquals(listOf(Manifest.permission.READ_PHONE_STATE),
            shadowOf(app.activity).lastRequestedPermission.requestedPermissions.toList())
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }
}
