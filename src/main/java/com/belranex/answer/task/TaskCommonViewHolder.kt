/*
 * Binds one cumulative-correct-answers task row: a title with the target count, a progress
 * fraction and bar, the reward amount and a claim button. The claim handler calls the
 * activity-scoped AnswerViewModel; on success it records the task number, amount and reward type
 * "4" in HomeFragment's static fields, shows a rewarded ad when one is ready or a reward dialog
 * otherwise, and posts UserInfoEvent. An unfinished task only gets a toast with the remaining
 * count.
 */
package com.belranex.answer.task

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.shared.core.event.UserInfoEvent
import app.shared.core.model.TaskItem
import answer.common.config.AppConfig
import common.base.app.support.widget.RewardDialogs
import common.base.app.support.widget.TextSpanBuilder
import common.base.app.support.util.ActivityUtils
import common.base.app.support.util.ClickGuard
import com.svkj.music.am.R
import com.belranex.answer.home.AnswerViewModel
import com.belranex.answer.home.HomeFragment
import com.belranex.answer.model.UserTask
import com.belranex.answer.view.TaskProgressView
import org.greenrobot.eventbus.EventBus

class TaskCommonViewHolder constructor(itemView: View) : TaskBaseViewHolder(itemView) {

    private val tvConfirm = itemView.findViewById<TextView>(R.id.tv_common_withdraw)
    private val tvTitle = itemView.findViewById<TextView>(R.id.tv_common_title)
    private val progress = itemView.findViewById<TaskProgressView>(R.id.pv_common)
    private val tvProgress = itemView.findViewById<TextView>(R.id.tv_common_progress)
    private val ivChange = itemView.findViewById<ImageView>(R.id.iv_common_change)
    private val tvMoney = itemView.findViewById<TextView>(R.id.tv_common_num)

    /**
     * Resolved on first tap; it shares the activity's ViewModel when the item's context leads to
     * an activity, otherwise it creates a standalone instance owned by no lifecycle.
     */
    private val mViewModel: AnswerViewModel by lazy {
        val activity = ActivityUtils.getActivity(itemView.context)
        if (activity == null) {
            AnswerViewModel()
        } else {
            ViewModelProvider(activity).get(AnswerViewModel::class.java)
        }
    }

    override fun bindData(position: Int, data: TaskItem) {
        super.bindData(position, data)
        // The adapter must put a UserTask in this item, or the cast throws ClassCastException.
        val task = data.item as UserTask
        val taskCount = task.taskCount
        val totalCorrect = task.totalCorrect

        tvTitle.text = TextSpanBuilder.build("累计答对${taskCount}道题", arrayOf("$taskCount"))
        tvProgress.text = TextSpanBuilder.build("${totalCorrect}/${taskCount}", arrayOf("$totalCorrect"))
        tvMoney.text = "x${task.taskMoney}元"
        // Float division, so 7 of 10 gives 0.7 rather than 0; the ratio is not clamped, so 12 of
        // 10 passes 1.2.
        progress.setRatio(totalCorrect * 1.0f / taskCount)
        ClickGuard.attach(tvConfirm)
        // Computed at bind time and captured by the listener, so a tap reflects the last bind;
        // each rebind replaces the listener.
        val canClaim = totalCorrect >= taskCount
        tvConfirm.setOnClickListener {
            // Drops taps that ClickGuard reports as too fast after the previous one.
            if (ClickGuard.isFastClick(it)) {
                return@setOnClickListener
            }
            if (canClaim) {
                mViewModel.completedTask(task.taskNo.toString(), {
                    // These statics are set before the ad or dialog is shown.
                    HomeFragment.no = task.taskNo.toString()
                    HomeFragment.money = task.taskMoney
                    HomeFragment.rewardType = "4"
                    if (AppConfig.isAdReady()) {
                        ActivityUtils.asAdActivity(itemView.context)?.showReward(1, "自动-任务")
                    } else {
                        RewardDialogs.showRewardDialog(itemView.context, task.taskMoney, "4")
                    }
                    EventBus.getDefault().post(UserInfoEvent())
                }, {
                    ActivityUtils.showToast(itemView.context, "领取失败")
                })
            } else {
                // With 10 required and 7 correct, the toast reports a shortfall of 3.
                ActivityUtils.showToast(itemView.context, "还差${taskCount - totalCorrect}道完成任务")
            }
        }
        if (canClaim) {
            tvConfirm.setBackgroundResource(R.mipmap.icon_get_reward)
        } else {
            tvConfirm.setBackgroundResource(R.mipmap.icon_task_not_complete)
        }
    }

}
