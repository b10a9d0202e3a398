/*
 * Sets the static instance before initializing MMKV, so code that reads App.instance or
 * MMKV.defaultMMKV must run after onCreate.
 */
package com.belranex.answer

import android.app.Application
import com.tencent.mmkv.MMKV

/**
 * Description: 应用入口，初始化 MMKV，并给没有 Context 的工具类提供应用上下文
 */
class App : Application() {
    companion object {
        /**
         * Reading it before onCreate has assigned it throws UninitializedPropertyAccessException.
         */
        lateinit var instance: App
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        MMKV.initialize(this)
    }
}
