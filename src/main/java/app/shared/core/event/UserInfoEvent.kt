package app.shared.core.event

/**
 * 用户信息（余额、任务）变化，需要刷新
 */
class UserInfoEvent
