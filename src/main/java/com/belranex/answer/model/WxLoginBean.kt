/*
 * Reply of wxLogin; either field is null when the server leaves it out.
 */
package com.belranex.answer.model

data class WxLoginBean(val token: String?, val userId: String?)
