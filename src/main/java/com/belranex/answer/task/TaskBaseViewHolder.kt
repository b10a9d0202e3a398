/*
 * Base holder that TaskFragment's adapter binds every row through; the default bindData ignores
 * its arguments, so a subclass must override it to show anything.
 */
package com.belranex.answer.task

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.shared.core.model.TaskItem

/**
 * 任务列表各行的基类
 */
open class TaskBaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    open fun bindData(position: Int, data: TaskItem) {
    }
}
