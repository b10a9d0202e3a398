/*
 * Reply of openLuckDraw; Gson leaves money at 0.0 when the field is missing.
 */
package com.belranex.answer.model

data class LuckDrawBean(val money: Double)
