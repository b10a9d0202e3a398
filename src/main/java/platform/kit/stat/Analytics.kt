/*
 * Records each event only as a debug log line under the tag "Analytics::". Nothing is sent or
 * stored.
 */
package platform.kit.stat

import android.util.Log

/**
 * 打点：只记一行日志
 */
object Analytics {
    @JvmStatic
    fun track(event: String, value: String) {
        Log.d("Analytics::", "track: $event = $value")
    }
}
