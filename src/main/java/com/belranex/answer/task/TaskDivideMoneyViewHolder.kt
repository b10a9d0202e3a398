/*
 * Binds the fixed-title group-reward task row, which follows the cumulative-answer row but shows
 * no reward amount and uses its own ad label and shortfall wording. Progress and the claim state
 * come from the UserTask's correct and required counts; a finished task claims through the
 * activity-scoped AnswerViewModel, stores the task number, amount and type "4" in HomeFragment
 * statics, then shows a rewarded ad or a reward dialog and posts UserInfoEvent.
 */
package com.belranex.answer.task

import android.view.View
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

class TaskDivideMoneyViewHolder constructor(itemView: View) : TaskBaseViewHolder(itemView) {

    private val tvConfirm = itemView.findViewById<TextView>(R.id.tv_divide_money_withdraw)
    private val tvTitle = itemView.findViewById<TextView>(R.id.tv_divide_money_title)
    private val progress = itemView.findViewById<TaskProgressView>(R.id.pv_divide_money)
    private val tvProgress = itemView.findViewById<TextView>(R.id.tv_divide_money_progress)

    /**
     * Resolved on first tap; it shares the activity's ViewModel when the context leads to an
     * activity, otherwise it creates a standalone instance.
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
        // The item must be a UserTask, or the cast throws ClassCastException.
        val task = data.item as UserTask
        tvTitle.text = "答题瓜分100万现金"
        val taskCount = task.taskCount
        val totalCorrect = task.totalCorrect
        tvProgress.text = TextSpanBuilder.build("${totalCorrect}/${taskCount}", arrayOf("$totalCorrect"))
        // Float division, so 3 of 5 gives 0.6; values over 1 pass through unclamped.
        progress.setRatio(totalCorrect * 1.0f / taskCount)
        // Captured by the click listener, so a tap uses the state of the last bind.
        val canClaim = totalCorrect >= taskCount
        if (canClaim) {
            tvConfirm.setBackgroundResource(R.mipmap.icon_get_reward)
        } else {
            tvConfirm.setBackgroundResource(R.mipmap.icon_task_not_complete)
        }
        ClickGuard.attach(tvConfirm)
        tvConfirm.setOnClickListener {
            if (ClickGuard.isFastClick(it)) {
                return@setOnClickListener
            }
            if (canClaim) {
                // On failure only a toast appears and no HomeFragment statics change.
                mViewModel.completedTask(task.taskNo.toString(), {
                    HomeFragment.no = task.taskNo.toString()
                    HomeFragment.money = task.taskMoney
                    HomeFragment.rewardType = "4"
                    if (AppConfig.isAdReady()) {
                        ActivityUtils.asAdActivity(itemView.context)?.showReward(1, "自动-瓜分")
                    } else {
                        RewardDialogs.showRewardDialog(itemView.context, task.taskMoney, "4")
                    }
                    EventBus.getDefault().post(UserInfoEvent())
                }, {
                    ActivityUtils.showToast(itemView.context, "领取失败")
                })
            } else {
                // With 5 required and 3 correct, the toast reports 2 remaining.
                ActivityUtils.showToast(itemView.context, "还差${taskCount - totalCorrect}题完成任务")
            }
        }
    }
}
