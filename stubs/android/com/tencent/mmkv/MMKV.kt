package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences

/**
 * MMKV 替身：真正的 MMKV 依赖 native 库，JVM 上无法加载。
 * 只实现 App 用到的成员，数据存在应用的 SharedPreferences（"mmkv"）里，
 * 需先调用 MMKV.initialize(context)。
 */
class MMKV private constructor(private val prefs: SharedPreferences) {

    /**
     * Unlike MMKV, whose encode methods return a boolean success flag, each encode here returns
     * nothing and hands the write to SharedPreferences.apply().
     */
    fun encode(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    fun encode(key: String, value: String?) {
        prefs.edit().putString(key, value).apply()
    }

    // Double 按位存成 Long
    fun encode(key: String, value: Double) {
        prefs.edit().putLong(key, value.toRawBits()).apply()
    }

    fun encode(key: String, value: Set<String>?) {
        prefs.edit().putStringSet(key, value?.let { HashSet(it) }).apply()
    }

    fun decodeBool(key: String, defaultValue: Boolean): Boolean = prefs.getBoolean(key, defaultValue)

    fun decodeString(key: String, defaultValue: String?): String? = prefs.getString(key, defaultValue)

    /** 返回可修改的副本 */
    fun decodeStringSet(key: String, defaultValue: Set<String>?): MutableSet<String>? =
        (prefs.getStringSet(key, null) ?: defaultValue)?.let { HashSet(it) }

    fun decodeDouble(key: String, defaultValue: Double): Double =
        if (prefs.contains(key)) Double.fromBits(prefs.getLong(key, 0L)) else defaultValue

    companion object {
        private var instance: MMKV? = null

        @JvmStatic
        fun initialize(context: Context) {
            instance = MMKV(context.applicationContext.getSharedPreferences("mmkv", Context.MODE_PRIVATE))
        }

        @JvmStatic
        fun defaultMMKV(): MMKV = instance ?: throw IllegalStateException("call MMKV.initialize(context) first")
    }
}
