package base.common.app.event

/**
 * 切到我的页面后弹出提现提醒，money 为提现金额
 */
class ShowWithdrawEvent(val money: Double)
