/*
 * Shows the footer hint using the answer count carried in the item, which must be an Int or the
 * cast throws.
 */
package com.belranex.answer.task

import android.view.View
import android.widget.TextView
import app.shared.core.model.TaskItem
import com.svkj.music.am.R

class TaskFooterViewHolder constructor(itemView: View) : TaskBaseViewHolder(itemView) {

    private val tvContent = itemView.findViewById<TextView>(R.id.tv_desc)

    override fun bindData(position: Int, data: TaskItem) {
        super.bindData(position, data)
        val answerCount = data.item as Int
        tvContent.text = "答对 $answerCount 道题后，解锁下一个红包奖励"
    }
}
