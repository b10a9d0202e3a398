package com.belranex.answer.middle.base

import androidx.appcompat.app.AppCompatActivity

/**
 * Activity 基类
 */
open class BaseActivity : AppCompatActivity()
