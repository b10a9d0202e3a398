/*
 * Both buttons end in the same logout sequence; account deletion runs it only when deleteSelf
 * succeeds, and on failure the user stays logged in and sees a toast.
 */
package com.belranex.answer.mine

import android.widget.Button
import androidx.lifecycle.ViewModelProvider
import com.belranex.answer.home.AnswerViewModel
import com.belranex.answer.middle.base.BaseFragment
import com.svkj.music.am.R
import common.base.app.event.LogoutEvent
import common.base.app.support.util.ActivityUtils
import org.greenrobot.eventbus.EventBus

/**
 * 设置：退出登录、注销账号
 */
class SettingFragment : BaseFragment() {

    private val mViewModel: AnswerViewModel by lazy {
        ViewModelProvider(requireActivity()).get(AnswerViewModel::class.java)
    }

    override fun getLayoutId() = R.layout.fragment_setting

    override fun initView() {
        super.initView()
        requireView().findViewById<Button>(R.id.btn_setting_logout).setOnClickListener {
            logout()
        }
        requireView().findViewById<Button>(R.id.btn_setting_delete).setOnClickListener {
            // deleteSelf takes the success callback first and the failure callback as the trailing
            // lambda.
            mViewModel.deleteSelf({ logout() }) {
                ActivityUtils.showToast(activity, "注销失败")
            }
        }
    }

    /**
     * 先清掉 token 和 userId，logout() 才会真的丢掉登录态
     */
    private fun logout() {
        mViewModel.clearToken()
        mViewModel.clearUserId()
        mViewModel.logout()
        // The event is posted after the token, userId and view model login state have been
        // cleared, so subscribers that read them see the logged-out values.
        EventBus.getDefault().post(LogoutEvent())
        ActivityUtils.showToast(activity, "已退出登录")
    }
}
