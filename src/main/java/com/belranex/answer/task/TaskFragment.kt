/*
 * Keeps a flat row list built from the view model's task LiveData plus one footer row, and redraws
 * the whole RecyclerView each time it is rebuilt. Tasks are requested again when the view is
 * created, when the page is shown after being hidden, and when a UserInfoEvent arrives; each
 * result reaches refreshList only through the mTaskData observer.
 */
package com.belranex.answer.task

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.shared.core.event.UserInfoEvent
import app.shared.core.model.TaskItem
import com.svkj.music.am.R
import com.belranex.answer.home.AnswerViewModel
import com.belranex.answer.middle.base.BaseFragment
import com.belranex.answer.model.UserTask
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 任务页：普通任务、瓜分任务，底部显示还需答对几道题解锁下一个红包
 */
class TaskFragment : BaseFragment() {

    private val mViewModel: AnswerViewModel by lazy {
        ViewModelProvider(requireActivity()).get(AnswerViewModel::class.java)
    }

    /**
     * The adapter reads straight from this list, so it may change only on the main thread and must
     * be followed by notifyDataSetChanged, as refreshList does.
     */
    private val mData = ArrayList<TaskItem>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_task
    }

    override fun needRegisterEvent(): Boolean {
        return true
    }

    override fun initView() {
        super.initView()
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(requireActivity())
        recyclerView.adapter = TaskAdapter()
    }

    override fun initData() {
        super.initData()
        // LiveData replays its last value to this observer at once, so a list loaded earlier
        // appears before the new request returns.
        mViewModel.mTaskData.observe(viewLifecycleOwner, Observer { refreshList(it) })
        mViewModel.getUnFinishedUserTasks()
    }

    /**
     * Called only when a hide or show transaction changes this fragment, not on first creation,
     * which initData covers.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            mViewModel.getUnFinishedUserTasks()
        }
    }

    // 领取任务奖励后刷新列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserInfoEvent(event: UserInfoEvent) {
        // Delivered only while the view exists, because BaseFragment registers this fragment in
        // onViewCreated and unregisters it in onDestroyView.
        mViewModel.getUnFinishedUserTasks()
    }

    private fun refreshList(tasks: List<UserTask>?) {
        mData.clear()
        tasks?.forEach {
            // Any other taskType, null included, gives a common row.
            val type = if (it.taskType == TASK_TYPE_DIVIDE_MONEY) TaskItem.TYPE_DIVIDE_MONEY else TaskItem.TYPE_COMMON
            mData.add(TaskItem(type, it))
        }
        // 底部：本关还需答对的题数，答满即可开红包提现（同首页底部提示）
        val question = mViewModel.mCurrentQuestionBean.value
        val level = question?.questionLevel?.toIntOrNull() ?: 0
        val correct = question?.correctCount?.toIntOrNull() ?: 0
        // Example: questionLevel "10" and correctCount "7" give 3; correctCount "12" gives -2,
        // which is raised to 0; a null or non-numeric value counts as 0, so level null and correct
        // "2" also give 0.
        mData.add(TaskItem(TaskItem.TYPE_FOOTER, (level - correct).coerceAtLeast(0)))
        view?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter?.notifyDataSetChanged()
    }

    private inner class TaskAdapter : RecyclerView.Adapter<TaskBaseViewHolder>() {

        /**
         * 0 before the first refresh; afterwards the task count plus 1, since the footer row is
         * always added.
         */
        override fun getItemCount(): Int = mData.size

        override fun getItemViewType(position: Int): Int = mData[position].type

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskBaseViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // Any type other than divide-money or footer falls back to the common row layout.
            return when (viewType) {
                TaskItem.TYPE_DIVIDE_MONEY -> TaskDivideMoneyViewHolder(
                    inflater.inflate(R.layout.layout_task_divide_money_item, parent, false)
                )
                TaskItem.TYPE_FOOTER -> TaskFooterViewHolder(
                    inflater.inflate(R.layout.layout_task_footer_item, parent, false)
                )
                else -> TaskCommonViewHolder(
                    inflater.inflate(R.layout.layout_task_common_item, parent, false)
                )
            }
        }

        override fun onBindViewHolder(holder: TaskBaseViewHolder, position: Int) {
            // Each holder gets the whole TaskItem and must cast item: UserTask for common and
            // divide-money rows, Int for the footer.
            holder.bindData(position, mData[position])
        }
    }

    companion object {
        // UserTask.taskType："2" 为瓜分任务，其余为普通任务
        private const val TASK_TYPE_DIVIDE_MONEY = "2"
    }
}
