package common.base.app.event

/**
 * 退出登录
 */
class LogoutEvent
