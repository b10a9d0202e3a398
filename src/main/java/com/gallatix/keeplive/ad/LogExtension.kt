/*
 * Writes msg at debug level under tag; the message comes first here, the reverse of Log.d's order.
 */
package com.gallatix.keeplive.ad

import android.util.Log

fun log(msg: String, tag: String) {
    Log.d(tag, msg)
}
