/*
 * Runs the app headless under Robolectric the way a host would: each entry starts the local quiz
 * server on the port from the server_url resource, builds an activity, pumps the main looper until
 * its content appears, then prints the visible text and writes a PNG of the decor view. The server
 * is started before the activity is built and stopped at the end, but only if no earlier step
 * throws.
 */
package launcher

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belranex.answer.extra.ExtraActivity
import com.belranex.answer.main.MainActivity
import com.svkj.music.am.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import quiz.server.QuizServer
import java.io.File
import java.time.Duration

/**
 * 启动器（不是测试）：做宿主那一份工作——起本机的答题服务，在 Robolectric 里打开一个启动入口，
 * 等它的内容出来，打印屏幕上看得见的文字，并把屏幕存成截图：
 * launch 打开 MainActivity（首页的题目，target/screenshot.png），
 * launchExtra 打开 ExtraActivity（成语周列表，target/screenshot-extra.png）。
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class AppLauncher {
    @Test
    fun launch() {
        val server = startServer()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Keeps waiting while tv_question is missing or its text is empty, so a null view counts
        // as not ready.
        waitFor { activity.findViewById<TextView?>(R.id.tv_question)?.text.isNullOrEmpty() }
        show(activity, "target/screenshot.png")
        server.stop()
    }

    /** 第二个启动入口：像桌面那样用 MAIN/LAUNCHER 的 intent 打开 ExtraActivity，等成语周列表出来 */
    @Test
    fun launchExtra() {
        val server = startServer()
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val entries = app.packageManager.queryIntentActivities(intent, 0).map { it.activityInfo.name }
        println("launcher entries: $entries")
        // single throws unless exactly one launcher entry equals ExtraActivity's class name, so a
        // missing or duplicated entry fails the run.
        intent.setClassName(app, entries.single { it == ExtraActivity::class.java.name }).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val activity = Robolectric.buildActivity(ExtraActivity::class.java, intent).setup().get()
        // Elvis binds tighter than ==, so a missing RecyclerView counts as zero children and keeps
        // the wait going.
        waitFor { activity.findViewById<RecyclerView?>(R.id.recycler_view)?.childCount ?: 0 == 0 }
        show(activity, "target/screenshot-extra.png")
        server.stop()
    }

    private fun startServer(): QuizServer {
        val url = RuntimeEnvironment.getApplication().getString(R.string.server_url)
        // If the URL names no port, Uri.port is -1 and that value is passed on unchanged.
        return QuizServer.start(Uri.parse(url).port)
    }

    /** 主线程空转，直到 waiting 不再成立或过了 20 秒 */
    private fun waitFor(waiting: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (waiting() && System.currentTimeMillis() < end) {
            // Each pass advances Robolectric's clock by 50 ms and runs the tasks that are due. The
            // real 50 ms sleep gives other threads time to post results, and the 20 s deadline is
            // wall-clock time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
    }

    private fun show(activity: Activity, screenshot: String) {
        val root = activity.window.decorView
        printTexts(root)
        // createBitmap throws if the decor view has zero width or height.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // PNG is lossless, so the quality of 100 has no effect. The relative path resolves against
        // the working directory.
        File(screenshot).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: $screenshot")
    }

    private fun printTexts(view: View) {
        // isShown is false when this view or any ancestor is not visible, so hidden subtrees are
        // skipped in this pre-order walk.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
