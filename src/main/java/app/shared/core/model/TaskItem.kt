/*
 * Pairs a row type with an untyped payload, so each view holder must cast item to the type its row
 * carries; the three constants are the values TaskFragment's adapter returns from getItemViewType.
 */
package app.shared.core.model

/**
 * 任务列表的一行：item 为 UserTask（普通 / 瓜分任务）或 Int（底部行：还需答对的题数）
 */
class TaskItem(val type: Int, val item: Any) {
    companion object {
        const val TYPE_COMMON = 0
        const val TYPE_DIVIDE_MONEY = 1
        const val TYPE_FOOTER = 2
    }
}
