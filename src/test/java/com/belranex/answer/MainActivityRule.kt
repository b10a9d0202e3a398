/*
 * Shared Robolectric helpers: one local quiz server per test JVM, and loops that move the main
 * looper forward in step with real time while requests run on IO threads. MainActivityRule opens
 * MainActivity and waits for the first question. Its before reads TestServer so the server is
 * running before any request.
 */
package com.belranex.answer

import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.belranex.answer.main.MainActivity
import com.svkj.music.am.R
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import quiz.server.QuizServer
import java.time.Duration

/** 测试共用：本机的答题服务（端口取自 server_url 设置），整个测试 JVM 只起一次（停掉它的测试负责换上新的）。 */
object TestServer {
    /**
     * Created on first access, on the port taken from the server_url string. It is a var so a test
     * that stops the server can assign a restarted one.
     */
    var server: QuizServer =
        QuizServer.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_url)).port)
}

/** 主线程按真实时间往前走，直到 done 成立；网络请求在 IO 线程上真实地跑。 */
fun idleUntil(timeoutMs: Long = 30_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        // Throws IllegalStateException once timeoutMs passes (30 s by default), so a stuck wait
        // fails instead of hanging.
        check(System.currentTimeMillis() < end) { "timed out" }
        idleFor(50)
    }
}

fun idleFor(ms: Long) {
    // Runs main-looper tasks due within ms of looper time, then sleeps the same real time so
    // background threads can progress.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    Thread.sleep(ms)
}

fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()

/** 像用户一样打开 MainActivity（先过闪屏），等首页的第一道题出来；测试后关掉它。 */
class MainActivityRule : ExternalResource() {
    lateinit var controller: ActivityController<MainActivity>
    val activity: MainActivity get() = controller.get()
    val root: View get() = activity.window.decorView

    override fun before() {
        // Reading the property starts the server before the activity sends its first request.
        TestServer.server
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Until the home layout is shown, tv_question may be missing, and that counts as not done.
        idleUntil { activity.findViewById<TextView?>(R.id.tv_question)?.text?.isNotEmpty() == true }
    }

    override fun after() {
        controller.pause().stop().destroy()
        // Lets tasks posted during destroy run before the next test starts.
        idleFor(10)
    }
}
