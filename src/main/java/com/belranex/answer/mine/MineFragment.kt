/*
 * Shares the activity-scoped AnswerViewModel with the other pages, so the balance and login texts
 * redraw whenever any page updates mUserBean. The WeChat button chains sign-in, the view model's
 * wxLogin and, on success, a LoginSuccessEvent plus a user refresh whose result comes back through
 * the same mUserBean observer.
 */
package com.belranex.answer.mine

import android.app.AlertDialog
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import base.common.app.event.ShowWithdrawEvent
import com.belranex.answer.home.AnswerViewModel
import com.belranex.answer.middle.base.BaseFragment
import com.svkj.music.am.R
import com.wechat.signin.WeChatSignIn
import common.base.app.event.LoginSuccessEvent
import common.base.app.support.util.ActivityUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 我的：余额、微信登录状态、微信登录；收到 ShowWithdrawEvent 时弹出提现提醒
 */
class MineFragment : BaseFragment() {

    private val mViewModel: AnswerViewModel by lazy {
        ViewModelProvider(requireActivity()).get(AnswerViewModel::class.java)
    }

    override fun getLayoutId() = R.layout.fragment_mine

    /**
     * MainFragment 首次创建本页时，800ms 后才用普通 post 发 ShowWithdrawEvent；
     * BaseFragment 在 onViewCreated 注册，add 事务执行时就已注册，赶得上这条事件
     */
    override fun needRegisterEvent() = true

    override fun initView() {
        super.initView()
        // The code from WeChat sign-in goes to wxLogin; the first lambda handles failure and the
        // trailing lambda handles success.
        requireView().findViewById<Button>(R.id.btn_mine_wx_login).setOnClickListener {
            WeChatSignIn.signIn(requireContext()) { code ->
                mViewModel.wxLogin(requireContext(), code, {
                    ActivityUtils.showToast(activity, "登录失败")
                }) {
                    // Other subscribers learn of the login at once; this page's own texts change
                    // only when getUserInfo later updates mUserBean.
                    EventBus.getDefault().post(LoginSuccessEvent())
                    mViewModel.getUserInfo()
                }
            }
        }
        // Tied to viewLifecycleOwner, so the observer is removed with the view and added again
        // when the view is recreated; an already loaded UserBean is delivered right away.
        mViewModel.mUserBean.observe(viewLifecycleOwner) {
            requireView().findViewById<TextView>(R.id.tv_mine_money).text =
                "余额：${it.currentMoney}元"
            // Login state comes from wxHasLogin at each update, not from the UserBean passed in.
            val wxLogin = mViewModel.wxHasLogin()
            requireView().findViewById<TextView>(R.id.tv_mine_login_state).text =
                if (wxLogin) "已登录微信" else "未登录微信"
            requireView().findViewById<Button>(R.id.btn_mine_wx_login).visibility =
                if (wxLogin) View.GONE else View.VISIBLE
        }
    }

    /**
     * ThreadMode.MAIN matters because the dialog must be built on the main thread. Example: money
     * 0.3 shows 可提现0.3元.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowWithdrawEvent(event: ShowWithdrawEvent) {
        AlertDialog.Builder(requireContext())
            .setTitle("提现")
            .setMessage("可提现${event.money}元")
            .setPositiveButton("确定", null)
            .show()
    }
}
