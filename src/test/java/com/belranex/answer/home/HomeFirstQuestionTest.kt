package com.belranex.answer.home

import com.belranex.answer.MainActivityRule
import com.belranex.answer.text
import com.svkj.music.am.R
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeFirstQuestionTest {
    @get:Rule
    val app = MainActivityRule()

    @Test
    fun guestLoginShowsFirstQuestion() {
        assertTrue(MMKV.defaultMMKV().decodeString("token", "")!!.isNotEmpty())
        assertEquals("1", app.root.text(R.id.tv_question_num))
        assertEquals("0/100", app.root.text(R.id.tv_main_daily_withdraw))
    }
}
