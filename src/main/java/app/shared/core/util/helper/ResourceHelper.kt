/*
 * Reads a string resource through the Application instance, so it works only after App.onCreate
 * has set App.instance.
 */
package app.shared.core.util.helper

import com.belranex.answer.App

/**
 * 没有 Context 时读取字符串资源
 */
object ResourceHelper {
    fun getString(id: Int): String = App.instance.getString(id)
}
