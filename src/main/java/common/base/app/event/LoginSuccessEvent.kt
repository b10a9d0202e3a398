package common.base.app.event

/**
 * 登录成功
 */
class LoginSuccessEvent
