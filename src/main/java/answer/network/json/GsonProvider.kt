/*
 * Holds a single Gson instance that NetworkManager's converter and any other caller share.
 */
package answer.network.json

import com.google.gson.Gson

/**
 * Description: 全局共用的 Gson
 */
object GsonProvider {
    private val gson = Gson()

    fun gson(): Gson = gson
}
