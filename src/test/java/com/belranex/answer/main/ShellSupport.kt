/*
 * Server and state helpers for the UI tests. token reads the stored login token from MMKV, and api
 * posts JSON with that token straight to the test server's /api/ paths. rightIndex looks answers
 * up in the question bank file, and answerRight answers on the server only. EventLog records
 * EventBus posts for the length of a use block.
 */
package com.belranex.answer.main

import com.belranex.answer.MainActivityRule
import com.belranex.answer.TestServer
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.tencent.mmkv.MMKV
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/** 本机存的 token */
fun token(): String = MMKV.defaultMMKV().decodeString("token", "")!!

/** 测试方直接向答题服务发请求（带 token），返回 {code, message, content} */
fun api(path: String, body: String = "{}", token: String = token()): JsonObject {
    val c = URL("http://localhost:${TestServer.server.port()}/api/$path").openConnection() as HttpURLConnection
    c.requestMethod = "POST"
    c.doOutput = true
    c.setRequestProperty("Content-Type", "application/json")
    c.setRequestProperty("token", token)
    c.outputStream.use { it.write(body.toByteArray()) }
    return JsonParser.parseString(c.inputStream.reader().readText()).asJsonObject
}

/**
 * Read once on first use, from a path relative to the working directory; first() in rightIndex
 * throws NoSuchElementException for a question text not in the bank.
 */
private val bank by lazy { JsonParser.parseString(File("stubs/server/data/questions.json").readText()).asJsonArray }

/** 题库里这道题正确选项的下标 */
fun rightIndex(question: String): Int =
    bank.map { it.asJsonObject }.first { it["question"].asString == question }["answer"].asInt

/** 在服务端答对 n 道题（像另一台设备上答的），界面上的题不动 */
fun answerRight(n: Int) = repeat(n) {
    val q = api("question")["content"].asJsonObject
    // "ABC"[index] turns the bank's 0-based answer into the letter checkSelection takes, for
    // example 1 becomes B.
    val pick = "ABC"[rightIndex(q["questionDesc"].asString)]
    api("checkSelection", """{"questionId":"${q["questionId"].asString}","selection":"$pick"}""")
}

val MainActivityRule.main: MainFragment
    get() = activity.supportFragmentManager.fragments.filterIsInstance<MainFragment>().single()

/** 收下 EventBus 上的事件，看哪些被发出 */
class EventLog : AutoCloseable {
    val got = mutableListOf<Any>()

    // Registering in init means a log only sees events posted after it is built, and close must
    // run or it stays registered.
    init { EventBus.getDefault().register(this) }

    @Subscribe
    fun on(e: Any) { got += e }

    inline fun <reified T> has() = got.any { it is T }

    override fun close() = EventBus.getDefault().unregister(this)
}
