// Stand-in for the WeChat sign-in SDK (not available here): no WeChat app, signIn() hands back a code
// at once. Only the member MineFragment calls.
package com.wechat.signin

import android.content.Context

object WeChatSignIn {

    /** 替身微信账号的 code：非空，和游客登录的空 code 区分开 */
    private const val CODE = "wechat_stand_in_code"

    /** 登录：立即把 code 交给 onCode */
    fun signIn(context: Context, onCode: (String) -> Unit) {
        onCode(CODE)
    }
}
