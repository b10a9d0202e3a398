/*
 * Builds the quiz's help, withdraw and reward dialogs as plain AlertDialogs with fixed texts.
 * Callers pass user, question and amount data, which the dialogs only format. Control goes back
 * through callbacks: onChoice gets the tapped item's index, and onClose runs from the dismiss
 * listener. The answer dialogs are not cancelable, so back and outside taps do not close them; the
 * user leaves through the button.
 */
package common.base.app.support.widget

import android.app.AlertDialog
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.belranex.answer.model.QuestionBean
import com.belranex.answer.model.SelectionBean
import com.belranex.answer.model.UserBean

/**
 * 答题、提现、奖励弹窗，都是普通的 AlertDialog；回调在弹窗关闭或选择时调用
 */
object RewardDialogs {

    /**
     * 更多：玩法说明
     */
    fun showMoreDialog(activity: FragmentActivity) {
        AlertDialog.Builder(activity)
            .setTitle("玩法说明")
            .setMessage("答对题目领取现金奖励，每天答题100道，闯过关卡即可提现")
            .setPositiveButton("知道了", null)
            .show()
    }

    /**
     * 每日提现：选 0 为100题档，1 为200题档
     */
    fun showWithdrawChoiceDialog(
        activity: FragmentActivity,
        user: UserBean,
        onChoice: (Int) -> Unit
    ) {
        // A missing amount shows as 0.0. Item index 0 is the 100-question tier and index 1 the
        // 200-question tier, and onChoice receives that index.
        val items = arrayOf(
            "今日答满100题，提现${user.oneHundredOutMoney ?: 0.0}元",
            "今日答满200题，提现${user.twoHundredOutMoney ?: 0.0}元"
        )
        AlertDialog.Builder(activity)
            .setTitle("每日提现")
            .setItems(items) { _, which -> onChoice(which) }
            .setNegativeButton("取消", null)
            .show()
    }

    fun showWithdrawSuccessDialog(fragment: Fragment, money: Double) {
        // When the fragment is detached and has no context, no dialog is shown.
        val context = fragment.context ?: return
        AlertDialog.Builder(context)
            .setTitle("提现成功")
            .setMessage("${money}元已到账")
            .setPositiveButton("好的", null)
            .show()
    }

    /**
     * 答对：显示余额（用户信息还没取到时不显示）和还差几题可提现，关闭后回调
     */
    fun showAnswerRightDialog(
        activity: FragmentActivity,
        user: UserBean?,
        selection: SelectionBean,
        question: QuestionBean?,
        onClose: () -> Unit
    ) {
        // Non-numeric or missing values count as 0.
        val level = question?.questionLevel?.toIntOrNull() ?: 0
        val correct = question?.correctCount?.toIntOrNull() ?: 0
        // 这道已经答对，算在里面
        val still = (level - correct - 1).coerceAtLeast(0)
        AlertDialog.Builder(activity)
            .setTitle("回答正确")
            .setMessage((user?.let { "余额：${it.currentMoney}元\n" } ?: "") + "再答对${still}道题可提现")
            .setCancelable(false)
            .setPositiveButton("继续答题", null)
            .setOnDismissListener { onClose() }
            .show()
    }

    /**
     * 答错：显示还差几题，关闭后回调
     */
    fun showAnswerWrongDialog(activity: FragmentActivity, still: Int, onClose: () -> Unit) {
        AlertDialog.Builder(activity)
            .setTitle("回答错误")
            .setMessage("继续答对${still}道题，即可提现")
            .setCancelable(false)
            .setPositiveButton("继续答题", null)
            .setOnDismissListener { onClose() }
            .show()
    }

    /**
     * 奖励到账：type "3" 红包，"4" 任务
     */
    fun showRewardDialog(context: Context, money: Double, type: String) {
        AlertDialog.Builder(context)
            .setTitle(if (type == "3") "红包奖励" else "任务奖励")
            .setMessage("恭喜获得${money}元")
            .setPositiveButton("收下", null)
            .show()
    }
}
