/*
 * One bullet-screen message; a null content becomes empty text when MainTopMarqueeView joins the
 * messages.
 */
package com.belranex.answer.model

data class BulletScreenBean(val content: String?)
