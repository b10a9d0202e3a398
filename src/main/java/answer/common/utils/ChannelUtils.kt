/*
 * Reads the CHANNEL string from this package's manifest meta-data; runCatching turns any lookup
 * failure into null, and a missing meta-data bundle or key also gives null.
 */
package answer.common.utils

import android.content.pm.PackageManager
import com.belranex.answer.App

/**
 * Description: 渠道名，取自 manifest 的 meta-data "CHANNEL"，没有时为 null
 */
object ChannelUtils {
    fun getChannel(): String? = runCatching {
        App.instance.packageManager
            .getApplicationInfo(App.instance.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString("CHANNEL")
    }.getOrNull()
}
