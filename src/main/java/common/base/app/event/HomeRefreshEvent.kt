package common.base.app.event

/**
 * 首页用户信息变化，通知栏等刷新
 */
class HomeRefreshEvent
