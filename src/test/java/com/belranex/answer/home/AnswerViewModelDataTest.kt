/*
 * Runs AnswerViewModel calls that no page drives, plus the error branches other tests rely on,
 * against the local quiz server. await turns a callback-style call into a return value by idling
 * in real time until the success callback fires. settle waits until viewModelScope has no child
 * coroutines left. One test stops the server and restarts it on the same port in a finally block,
 * so later tests still reach it.
 */
package com.belranex.answer.home

import androidx.lifecycle.viewModelScope
import answer.remote.AnswerRemoteRepository
import com.belranex.answer.TestServer
import com.belranex.answer.idleUntil
import com.belranex.answer.model.BulletScreenBean
import com.belranex.answer.model.LuckDrawBean
import com.belranex.answer.model.QuestionBean
import com.belranex.answer.model.SelectionBean
import com.belranex.answer.model.UserTask
import com.belranex.answer.net.BaseResponse
import com.google.gson.JsonParser
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import quiz.server.QuizServer
import java.io.File

/** 没有页面用到的数据调用和各任务依赖的出错分支，经 AnswerViewModel 对本机答题服务。 */
@RunWith(RobolectricTestRunner::class)
class AnswerViewModelDataTest {
    /**
     * call gets a setter as its success callback. The wait then idles until the setter runs and
     * fails after the idleUntil timeout.
     */
    private fun <T : Any> await(call: ((T) -> Unit) -> Unit): T {
        var got: T? = null
        call { got = it }
        idleUntil { got != null }
        return got!!
    }

    /** 等 view model 发出的请求都回来 */
    private fun AnswerViewModel.settle() = idleUntil { viewModelScope.coroutineContext.job.children.none() }

    /** 没有 token 时 getQuestion 以游客登录，返回第一道题 */
    private fun AnswerViewModel.login(): QuestionBean = await { done -> getQuestion(done) { fail("login") } }

    private fun AnswerViewModel.balance(): Double {
        // Clears the value first, so the wait sees the fresh reply and not a value left from
        // before.
        mUserBean.value = null
        getUserInfo()
        idleUntil { mUserBean.value != null }
        return mUserBean.value!!.currentMoney
    }

    private fun AnswerViewModel.firstPayResult() = await<Pair<Boolean, String?>> { done -> firstPay { ok, msg -> done(ok to msg) } }

    @Test
    fun luckDrawUploadAdInfoAndFirstPayReachTheServer() {
        // Starts the server before the view model's first request.
        TestServer.server
        val vm = AnswerViewModel()
        var question = vm.login()
        val luck = await<LuckDrawBean> { done -> vm.openLuckDraw(done) { fail("luck draw") } }
        // Just after login, the luck draw is expected to be the only credit, so the balance equals
        // its money.
        assertEquals(luck.money, vm.balance(), 1e-9)

        // deleteOnExit removes the temporary file when the JVM ends.
        val file = File.createTempFile("photo", ".jpg").apply { writeText("photo bytes"); deleteOnExit() }
        val name = await<BaseResponse<String>> { done -> vm.uploadSingleFile(listOf(file.path), done) { fail(it) } }.result
        assertEquals("${vm.userId}_1.jpg", name)
        // The server is expected to save uploads under quiz-uploads in the temp directory, named
        // from the user id and a counter.
        assertEquals("photo bytes", File(System.getProperty("java.io.tmpdir"), "quiz-uploads/$name").readText())

        // isSuccess 选上报接口；服务端按接口和 adId 计数，这里再报一次应得第 2 次
        vm.postAdInfo(true, "ad-7", "ad-7", "home", "reward")
        vm.postAdInfo(false, "ad-7", "ad-7", "home", "reward")
        vm.settle()
        // A separate repository calls the server directly and returns the reply, whose result
        // carries the count.
        val repo = AnswerRemoteRepository()
        assertEquals("2", runBlocking { repo.postAdInfo(true, "ad-7", "home", "", "") }?.result)
        assertEquals("2", runBlocking { repo.postAdInfo(false, "ad-7", "home", "", "") }?.result)

        // 答对题攒够首次提现的 0.30 元（答案取自服务端的题库文件）
        val answers = JsonParser.parseString(File("stubs/server/data/questions.json").readText()).asJsonArray
            .associate { it.asJsonObject["question"].asString to "ABC"[it.asJsonObject["answer"].asInt].toString() }
        // Each round fetches the balance again through balance(), answers correctly and loads the
        // next question.
        while (vm.balance() < 0.3) {
            await<SelectionBean> { done -> vm.checkAnswer(answers[question.questionDesc]!!, question.questionId, done) { fail("answer") } }
            question = await { done -> vm.getQuestion(done) { fail("question") } }
        }
        val before = vm.balance()
        assertEquals(true to "", vm.firstPayResult())
        // The first pay takes exactly 0.3 off the balance. A second call is refused with a
        // message.
        assertEquals(before - 0.3, vm.balance(), 1e-9)
        assertEquals(false to "已完成首次提现", vm.firstPayResult())
    }

    @Test
    fun refusalsGoToOnError() {
        TestServer.server
        val vm = AnswerViewModel()
        vm.login()
        var red = false
        var task = false
        // Red envelope slot 2 and task 1 are expected to be refused this early, so only the error
        // lambdas may run.
        vm.openRedEnvelope("2", { fail("slot 2 waits 60 s") }) { red = true }
        vm.completedTask("1", { fail("task 1 needs 5 right answers") }) { task = true }
        vm.settle()
        assertTrue(red && task)
    }

    @Test
    fun noServerAnswerAndEmptyLists() {
        // The port is read first so the restarted server reuses it, which is where server_url
        // points.
        val port = TestServer.server.port()
        val vm = AnswerViewModel()
        var switch: Boolean? = null
        var questionError = false
        var pay: Pair<Boolean, String?>? = null
        // Every call below runs with the server down. finally restarts it even if a call throws.
        TestServer.server.stop()
        try {
            vm.getSwitch { switch = it }
            vm.getQuestion({ fail("no server") }) { questionError = true }
            vm.firstPay { ok, msg -> pay = ok to msg }
            vm.getUnFinishedUserTasks()
            vm.settle()
        } finally {
            TestServer.server = QuizServer.start(port)
        }
        // With no server, the switch reports false, getQuestion takes its error path and leaves
        // the token empty, firstPay reports false with no message, and the task list is set to
        // empty.
        assertEquals(false, switch)
        assertTrue(questionError)
        assertEquals("", vm.token)
        assertEquals(false to null, pay)
        assertEquals(emptyList<UserTask>(), vm.mTaskData.value)

        // 刚起的服务还没有弹幕：空列表不回调
        var screens: List<BulletScreenBean>? = null
        vm.getBulletScreens { screens = it }
        vm.settle()
        assertNull(screens)
    }
}
