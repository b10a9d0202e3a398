/*
 * Robolectric tests of ExtraActivity against the local quiz server. They cover the weekly idiom
 * plan list and its wrapping detail pages, the riddle and settings tabs, parceling a reply with no
 * content, and the error for an unknown week. Rows come from whichever child fragment is not
 * hidden. Opening a row is checked through the intent it starts. Robolectric only records that
 * intent, so each test launches FragmentContainerActivity with it by hand.
 */
package com.belranex.answer.extra

import android.content.Intent
import android.os.Parcel
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import answer.network.json.GsonProvider
import com.belranex.answer.TestServer
import com.belranex.answer.idleFor
import com.belranex.answer.idleUntil
import com.belranex.answer.middle.base.FragmentContainerActivity
import com.belranex.answer.mine.SettingFragment
import com.belranex.answer.text
import com.svkj.music.am.R
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ExtraActivityTest {
    /**
     * JUnit creates a new instance for each test, so every test gets a fresh controller.
     */
    private val extra = Robolectric.buildActivity(ExtraActivity::class.java)
    private val root: View get() = extra.get().window.decorView

    @Before
    fun start() {
        // Starts the server before setup, so the first list request has somewhere to go.
        TestServer.server
        extra.setup()
    }

    /** 当前可见列表的第 n 行；等它出来 */
    private fun row(n: Int): View {
        // A short idle first lets pending main-thread work, such as a tab switch, run before the
        // list is looked up.
        idleFor(10)
        // Waits until the list has more than n children. For example, row(0) waits for at least
        // one.
        idleUntil { visibleList()?.let { it.childCount > n } == true }
        return visibleList()!!.getChildAt(n)
    }

    /**
     * Searches the children of the first top-level fragment for the one not hidden. Returns null
     * when none is visible or its view does not exist yet.
     */
    private fun visibleList(): RecyclerView? =
        extra.get().supportFragmentManager.fragments[0].childFragmentManager.fragments
            .firstOrNull { !it.isHidden }?.view?.findViewById(R.id.recycler_view)

    /** 点一行，用它发出的 intent 打开详情页 */
    private fun open(item: View): Intent {
        item.performClick()
        // Takes the next recorded start, so each open consumes one intent.
        val intent = shadowOf(extra.get()).nextStartedActivity
        assertEquals(FragmentContainerActivity::class.java.name, intent.component!!.className)
        return intent
    }

    @Test
    fun weekDetailPagesWithWrapAndSavesCompletion() {
        assertEquals("第1周成语学习计划", row(0).text(R.id.tv_title))
        assertEquals("0/5", row(0).text(R.id.tv_progress))
        val intent = open(row(0))
        assertEquals("1", intent.getStringExtra("id"))
        val detail = Robolectric.buildActivity(FragmentContainerActivity::class.java, intent).setup().get()
        val d = detail.window.decorView
        idleUntil { d.text(R.id.tv_content).isNotEmpty() }
        // The first page shows the first character at progress 1.
        assertEquals("一" to "1", d.text(R.id.tv_text1) to d.text(R.id.tv_progress))
        // Going left from page 1 wraps to page 5, whose four text views together spell the idiom.
        d.findViewById<View>(R.id.left_tv).performClick()
        assertEquals("对牛弹琴", listOf(R.id.tv_text1, R.id.tv_text2, R.id.tv_text3, R.id.tv_text4).joinToString("") { d.text(it) })
        assertEquals("5", d.text(R.id.tv_progress))
        // Going right from page 5 wraps back to page 1.
        d.findViewById<View>(R.id.right_tv).performClick()
        assertEquals("1", d.text(R.id.tv_progress))
        repeat(3) { d.findViewById<View>(R.id.right_tv).performClick() }
        assertEquals("4", d.text(R.id.tv_progress))
        // By now pages 1 to 5 have all been shown, and the saved set holds all five.
        assertEquals(setOf("1", "2", "3", "4", "5"), MMKV.defaultMMKV().decodeStringSet("cy_complete", null))
        // Pausing and resuming makes the list show the saved completion as 5/5 with the finished
        // status.
        extra.pause().resume()
        idleUntil { row(0).text(R.id.tv_progress) == "5/5" }
        assertEquals("已完成", row(0).text(R.id.tv_status))
    }

    @Test
    fun tabsShowRiddlesAndSettings() {
        root.findViewById<View>(R.id.cl_task).performClick()
        val item = row(0)
        assertEquals("外甥打灯笼——照舅（照旧）", item.text(R.id.tv_title))
        val intent = open(item)
        val detail = Robolectric.buildActivity(FragmentContainerActivity::class.java, intent).setup().get()
        assertEquals("外甥打灯笼——照舅（照旧）", detail.window.decorView.text(R.id.tv_content))
        // Only the path suffix is checked; the test does not pin the start of the URL.
        assertTrue(intent.getStringExtra("imgUrl")!!.endsWith("/static/riddle1.png"))

        root.findViewById<View>(R.id.cl_mine).performClick()
        // The settings fragment appears as a child of the same top-level fragment once the mine
        // tab is tapped.
        idleUntil { extra.get().supportFragmentManager.fragments[0].childFragmentManager.fragments.any { it is SettingFragment && it.isVisible } }
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.iv_mine_selected).visibility)
    }

    @Test
    fun riddleReplyWithoutContentGoesThroughAParcel() {
        // The reply has only code and message, so its content stays unset. It goes through a
        // Parcel and must compare equal after.
        val reply = GsonProvider.gson().fromJson("""{"code":404,"message":"没有了"}""", ExtraMiddleResponse::class.java)
        val parcel = Parcel.obtain()
        reply.writeToParcel(parcel, 0)
        // Rewinds so that createFromParcel reads from the start.
        parcel.setDataPosition(0)
        assertEquals(reply, ExtraMiddleResponse.CREATOR.createFromParcel(parcel))
    }

    @Test
    fun unknownWeekShowsErrorAndToast() {
        // Opens the week detail directly with id 99, which the server has no week for, skipping
        // the list.
        val intent = Intent(extra.get(), FragmentContainerActivity::class.java)
            .putExtra("fragment_class", ExtraHomeDetailFragment::class.java.name).putExtra("id", "99")
        val d = Robolectric.buildActivity(FragmentContainerActivity::class.java, intent).setup().get().window.decorView
        idleUntil { d.findViewById<View>(R.id.tv_error).visibility == View.VISIBLE }
        assertEquals("没有第99周的成语", ShadowToast.getTextOfLatestToast())
    }
}
