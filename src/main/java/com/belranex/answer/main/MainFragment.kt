/*
 * Hosts the app's main screen: three tab fragments (home, task, and mine or settings) live in
 * R.id.fl_main and are swapped with a single hide/show child transaction, while refreshBottomView
 * keeps the bottom icons in step with the tab that is showing. It reads an AnswerViewModel scoped
 * to the activity. Its LiveData drives the red packet icon and count, the task badge, the money
 * label, the withdraw tip and the finish tip. initData requests user info and red envelope data
 * and registers the first observers. initView wires the tab and button clicks and opens the home
 * tab. Other code can call switchHomeFragment, switchMineFragment, showSuccessAnimation and
 * showMineNotification.
 */
package com.belranex.answer.main

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import base.common.app.event.ShowWithdrawEvent
import answer.common.config.AppConfig
import base.common.app.util.helper.FinishHelper
import common.base.app.support.widget.TextSpanBuilder
import common.base.app.support.util.ActivityUtils
import common.base.app.support.util.ClickGuard
import base.common.view.ViewHelper
import com.airbnb.lottie.LottieAnimationView
import com.gallatix.keeplive.ad.log
import com.svkj.music.am.R
import com.belranex.answer.home.AnswerViewModel
import com.belranex.answer.home.HomeFragment
import com.belranex.answer.middle.base.BaseFragment
import com.belranex.answer.mine.MineFragment
import com.belranex.answer.mine.SettingFragment
import com.belranex.answer.service.AnswerNotificationService
import com.belranex.answer.task.TaskFragment
import com.belranex.answer.view.MainOpenRedPopupWindow
import com.belranex.answer.view.NotificationView
import me.jessyan.autosize.AutoSizeCompat
import org.greenrobot.eventbus.EventBus

/**
 * 主界面
 */
class MainFragment : BaseFragment() {

    companion object {

        private const val TAG = "MainFragment::"
        /**
         * Writes a companion flag, so the value is shared by every MainFragment instance rather
         * than held per fragment.
         */
        fun setShowMineNotification(showMineNotification: Boolean) {
            Companion.showMineNotification = showMineNotification
        }

        /**
         * Starts false, so showMineNotification() does nothing until setShowMineNotification(true)
         * has been called.
         */
        private var showMineNotification = false

    }

    // Fragments
    private var mHomeFragment: HomeFragment? = null
    /**
     * Each tab fragment is created on the first switch to it and then reused, so a tab keeps its
     * state when the user leaves it and comes back.
     */
    private var mTaskFragment: TaskFragment? = null
    /**
     * Typed as BaseFragment because it holds either MineFragment or SettingFragment. Which one is
     * chosen once, from AppConfig.isShowContent() at the first switch.
     */
    private var mMineFragment: BaseFragment? = null

    // 当前显示的fragment
    private var mCurrentFragment: BaseFragment? = null
    /**
     * Scoped to the activity, so every fragment of the same activity that asks
     * ViewModelProvider(activity) gets this same instance. The first access needs the fragment to
     * be attached, because activity!! throws otherwise.
     */
    private val mViewModel by lazy {
        ViewModelProvider(activity!!).get(AnswerViewModel::class.java)
    }

    /**
     * Created on the first tap on the red packet icon and kept afterwards. onDestroy shuts down
     * its scheduler.
     */
    private var mOpenRedPopupWindow: MainOpenRedPopupWindow? = null

    /**
     * 是否展示提现提醒
     */
    private var mShowWithdrawTips = true

    override fun getLayoutId() = R.layout.fragment_main

    override fun initData() {
        super.initData()

        // Registers this fragment's finish() as the callback of a new FinishHelper.
        FinishHelper().setOnFinish {
            finish()
        }

        // Also called again on each user-info update in initView.
        AnswerNotificationService.startService(activity)

        // These two requests deliver their results through mUserBean and mTenRedData, which are
        // observed here and in initView.
        mViewModel.getUserInfo()
        mViewModel.getTenRedEnvelope()
        mViewModel.mTenRedData.observe(viewLifecycleOwner, Observer {
            // On a null or empty list, the icon and count stay in the gone state that initView
            // sets.
            if (it == null || it.isEmpty()) {
                return@Observer
            }
            // Observers are bound to the fragment view's lifecycle; each one looks the view up
            // again and checks for null.
            if (requireView().findViewById<TextView>(R.id.tv_red_count) == null) {
                return@Observer
            }
            // When red packets are switched off in AppConfig, the icon stays hidden even if data
            // arrives.
            if (!AppConfig.isShowRedPacket()) {
                return@Observer
            }

            ViewHelper.with(requireView().findViewById<ImageView>(R.id.iv_main_red)).visibility()
                .visible()
            ViewHelper.with(requireView().findViewById<TextView>(R.id.tv_red_count)).visibility()
                .visible()

            // Only an already created popup gets the fresh list. Before its first creation,
            // showOpenRedPopupWindow reads mTenRedData.value directly.
            mOpenRedPopupWindow?.updateData(it)
        })

        mViewModel.mFinishCount.observe(viewLifecycleOwner, Observer {
            // Zero hides the task badge. Any other value, for example 3, is shown as the text "3".
            if (it != null && it == 0) {
                requireView().findViewById<TextView>(R.id.tv_task_count)?.visibility = View.GONE
                return@Observer
            }
            requireView().findViewById<TextView>(R.id.tv_task_count)?.text = it.toString()
            requireView().findViewById<TextView>(R.id.tv_task_count)?.visibility = View.VISIBLE
        })

        // Preloads a reward ad only if the user is already logged in at this point.
        initAd()

        Log.d(
            TAG,
            "initData: position: ${SplashFragment.position}, phoneNum: ${SplashFragment.phoneNum}"
        )
    }

    override fun initView() {
        super.initView()

        // With content hidden, the task tab and the top bar are set to GONE, and refreshBottomView
        // later leaves the top bar alone.
        if (!AppConfig.isShowContent()) {
            hideAdContent()
        }

        // Each tab has a parent layout that carries the listener. Its normal and selected icons
        // delegate their clicks to that parent, so tapping either icon acts like tapping the tab.
        // ClickGuard.isFastClick drops rapid repeats.
        requireView().findViewById<ConstraintLayout>(R.id.cl_home_parent)
            .setOnClickListener {
                if (ClickGuard.isFastClick(it)) {
                    return@setOnClickListener
                }
                switchHomeFragment()
            }
        ViewHelper.with(requireView().findViewById<ImageView>(R.id.iv_home_normal))
            .click()
            .delegateTo(requireView().findViewById<ConstraintLayout>(R.id.cl_home_parent))
        ViewHelper.with(requireView().findViewById<ImageView>(R.id.iv_home_selected))
            .click()
            .delegateTo(requireView().findViewById<ConstraintLayout>(R.id.cl_home_parent))

        requireView().findViewById<ConstraintLayout>(R.id.cl_mine_parent)
            .setOnClickListener {
                if (ClickGuard.isFastClick(it)) {
                    return@setOnClickListener
                }
                switchMineFragment()
            }
        ViewHelper.with(requireView().findViewById<ImageView>(R.id.iv_mine_normal))
            .click()
            .delegateTo(requireView().findViewById<ConstraintLayout>(R.id.cl_mine_parent))
        ViewHelper.with(requireView().findViewById<ImageView>(R.id.iv_mine_selected))
            .click()
            .delegateTo(requireView().findViewById<ConstraintLayout>(R.id.cl_mine_parent))


        requireView().findViewById<ConstraintLayout>(R.id.cl_task_parent)
            .setOnClickListener {
                if (ClickGuard.isFastClick(it)) {
                    return@setOnClickListener
                }
                switchTaskFragment()
            }
        ViewHelper.with(requireView().findViewById<ImageView>(R.id.iv_task_normal))
            .click()
            .delegateTo(requireView().findViewById<ConstraintLayout>(R.id.cl_task_parent))
        ViewHelper.with(requireView().findViewById<ImageView>(R.id.iv_task_selected))
            .click()
            .delegateTo(requireView().findViewById<ConstraintLayout>(R.id.cl_task_parent))


        // Home is the first tab. switchFragment adds it to R.id.fl_main, and refreshBottomView
        // then highlights its icon.
        switchHomeFragment()

        ClickGuard.attach(requireView().findViewById<TextView>(R.id.tv_go_withdraw))
        ClickGuard.attach(requireView().findViewById<ImageView>(R.id.iv_main_red))

        requireView().findViewById<TextView>(R.id.tv_go_withdraw)
            .setOnClickListener {
                if (ClickGuard.isFastClick(it)) {
                    return@setOnClickListener
                }
                // Only when checkLogin succeeds, this opens the mine tab with the default
                // showWithdraw of -1.0, so no withdraw event is posted. It also turns the withdraw
                // tip off for the rest of this fragment's life.
                if (mViewModel.checkLogin(activity!!)) {
                    switchMineFragment()
                    mShowWithdrawTips = false
                    ViewHelper.with(requireView().findViewById<TextView>(R.id.tv_withdraw_tips))
                        .visibility()
                        .invisible()
                }
            }
        // The tip starts invisible. refreshMainWithdrawTipsView may show it once a positive
        // balance is known.
        ViewHelper.with(requireView().findViewById<TextView>(R.id.tv_withdraw_tips))
            .visibility()
            .invisible()
        requireView().findViewById<ImageView>(R.id.iv_main_red)
            .setOnClickListener {
                if (ClickGuard.isFastClick(it)) {
                    return@setOnClickListener
                }
                // The popup opens only for a logged-in user.
                if (mViewModel.checkLogin(activity!!)) {
                    showOpenRedPopupWindow()
                }
            }

        // Shows the raw value of mRedOpenCount as text.
        mViewModel.mRedOpenCount.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<TextView>(R.id.tv_red_count)?.text = "$it"
        })

        // Runs once with whatever mUserBean holds now. Without a value, the balance counts as 0.0
        // and both tips are hidden.
        refreshMainWithdrawTipsView()
        // Each user update rewrites the money label and recomputes the withdraw tip.
        mViewModel.mUserBean.observe(viewLifecycleOwner, Observer {
            Log.d(TAG, "initView: $it")
            requireView().findViewById<TextView>(R.id.tv_money)?.text = "${it.currentMoney}"
            refreshMainWithdrawTipsView()
            // 首次启动时游客登录后才有 token，这里再启动通知服务（已启动时只刷新通知）
            AnswerNotificationService.startService(activity)
        })
        mViewModel.mCurrentQuestionBean.observe(viewLifecycleOwner, Observer {
            if (requireView().findViewById<ImageView>(R.id.iv_finish_tips) == null) {
                return@Observer
            }
            // A null or non-numeric field counts as 0. The tip shows only when both counts are
            // equal and non-zero. For example, level "5" with correct "5" shows it, while "3" of
            // "5", or "0" of "0", hides it.
            val questionLevel = it.questionLevel?.toIntOrNull() ?: 0
            val correctCount = it.correctCount?.toIntOrNull() ?: 0
            if (correctCount != questionLevel || correctCount == 0) {
                ViewHelper.with(requireView().findViewById<ImageView>(R.id.iv_finish_tips))
                    .visibility()
                    .invisible()
            } else {
                ViewHelper.with(requireView().findViewById<ImageView>(R.id.iv_finish_tips))
                    .visibility()
                    .visible()
            }
        })

        // Success Animation
        requireView().findViewById<LottieAnimationView>(R.id.lottie_view)
            .setImageAssetsFolder("images_cash_reward")
        // lottie_view1, the burst animation, stays GONE until showSuccessAnimation(true) shows it.
        requireView().findViewById<LottieAnimationView>(R.id.lottie_view)
            .setAnimation("data_cash_reward.json")
        requireView().findViewById<LottieAnimationView>(R.id.lottie_view1)
            .setImageAssetsFolder("images_boom")
        requireView().findViewById<LottieAnimationView>(R.id.lottie_view1)
            .setAnimation("boom.json")
        requireView().findViewById<LottieAnimationView>(R.id.lottie_view1)
            .visibility = View.GONE

        // 初始化红包
        if (requireView().findViewById<TextView>(R.id.tv_red_count) != null) {
            ViewHelper.with(requireView().findViewById<ImageView>(R.id.iv_main_red))
                .visibility()
                .gone()
            ViewHelper.with(requireView().findViewById<TextView>(R.id.tv_red_count))
                .visibility()
                .gone()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The red packet popup's countdown thread lives as long as this fragment.
        mOpenRedPopupWindow?.scheduler?.shutdown()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Log.d(TAG, "onNewIntent: ${intent?.getStringExtra("param_source")}")
        // Only an intent with param_source "notification" returns to the home tab. Any other
        // intent leaves the current tab as it is.
        if (intent?.getStringExtra("param_source") == "notification") {
            // 如果是点击通知跳转过来的
            switchHomeFragment()
        }
    }

    /**
     * 展示mine通知
     */
    fun showMineNotification() {
        // Gated by the shared companion flag, so nothing shows unless
        // setShowMineNotification(true) was called earlier.
        if (!showMineNotification) {
            return
        }

        requireView().findViewById<NotificationView>(R.id.notification_view)
            ?.show(true)
    }

    /**
     * 成功答题缓慢提示
     * @param showBoom 是否显示炸开的金币
     */
    fun showSuccessAnimation(showBoom: Boolean = false) {
        // The main animation plays on every call. With showBoom, the burst is shown right away,
        // the notification view appears after 1500 ms, and the burst is hidden again after 2000
        // ms.
        requireView().findViewById<LottieAnimationView>(R.id.lottie_view)
            .playAnimation()
        if (showBoom) {

            requireView().findViewById<LottieAnimationView>(R.id.lottie_view1).visibility =
                View.VISIBLE
            requireView().findViewById<LottieAnimationView>(R.id.lottie_view1).playAnimation()

            requireView().findViewById<NotificationView>(R.id.notification_view)
                ?.postDelayed({
                    // Uses view? instead of requireView(), because the delayed action may run
                    // after the fragment's view is gone, and requireView() would throw there. In
                    // that case the action simply does nothing.
                    view?.findViewById<NotificationView>(R.id.notification_view)
                        ?.show()
                }, 1500L)

            requireView().findViewById<LottieAnimationView>(R.id.lottie_view1)
                ?.postDelayed({
                    view?.findViewById<LottieAnimationView>(R.id.lottie_view1)?.visibility =
                        View.GONE
                }, 2000L)
        }
    }

    /**
     * 切换到首页
     */
    fun switchHomeFragment() {
        // Created on first use and reused after that.
        if (mHomeFragment == null) {
            mHomeFragment = HomeFragment()
        }
        switchFragment(mHomeFragment!!)
        refreshBottomView()
    }

    /**
     * 切换到Mine
     *
     * @param showWithdraw 非正数时，不显示弹窗提醒
     */
    fun switchMineFragment(showWithdraw: Double? = -1.0) {
        // isFirst is true only when MineFragment is created in this call. A SettingFragment, or a
        // MineFragment that already exists, never gets the delay.
        var isFirst = false
        if (mMineFragment == null) {
            mMineFragment = if (AppConfig.isShowContent()) {
                isFirst = true
                MineFragment()
            } else {
                SettingFragment()
            }
        }
        switchFragment(mMineFragment!!)
        refreshBottomView()

        // A null or non-positive value posts no event. For example, the first
        // switchMineFragment(5.0) posts ShowWithdrawEvent(5.0) 800 ms later on the main looper,
        // while later calls post it at once.
        if ((showWithdraw ?: 0.0) > 0.0) {
            if (isFirst) {
                Handler(Looper.getMainLooper()).postDelayed({
                    EventBus.getDefault().post(ShowWithdrawEvent(showWithdraw ?: 0.0))
                }, 800L)
            } else {
                EventBus.getDefault().post(ShowWithdrawEvent(showWithdraw ?: 0.0))
            }
        }
    }

    /**
     * 切换到任务
     */
    private fun switchTaskFragment() {
        if (mTaskFragment == null) {
            mTaskFragment = TaskFragment()
        }
        switchFragment(mTaskFragment!!)
        refreshBottomView()
    }

    /**
     * 切换Fragment
     */
    private fun switchFragment(fragment: BaseFragment) {
        // Switching to the tab that is already showing skips the transaction. The callers still
        // run refreshBottomView.
        if (mCurrentFragment == fragment) {
            return
        }
        log("switchFragment: ${fragment.javaClass.name}", TAG)
        val fm = childFragmentManager
        val transaction = fm.beginTransaction()
        // The fade animations apply to the hide, show and add operations in this transaction.
        transaction.setCustomAnimations(
            R.animator.fade_in,
            R.animator.fade_out
        )
        if (mCurrentFragment != null) {
            transaction.hide(mCurrentFragment!!)
        }

        // A fragment that is already added is just shown again. The first time, it is added with
        // its class name as the tag and the transaction is put on the back stack.
        if (fragment.isAdded) {
            transaction.show(fragment)
        } else {
            transaction.addToBackStack(null)
            transaction.add(
                R.id.fl_main,
                fragment, fragment.javaClass.name
            )
        }

        // commitAllowingStateLoss does not throw when the state is already saved, but the change
        // can then be lost on restore. mCurrentFragment is updated right away, while the commit
        // itself is applied later.
        transaction.commitAllowingStateLoss()
        mCurrentFragment = fragment
    }

    /**
     * 切换底部时，刷新整体图片
     */
    private fun refreshBottomView() {
        // All six icons are first reset to their normal state, then the branch below highlights
        // exactly one tab. The else branch covers the mine tab and any other fragment, including
        // null.
        requireView().findViewById<ImageView>(R.id.iv_home_normal)
            .visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.iv_home_selected)
            .visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.iv_task_normal)
            .visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.iv_task_selected)
            .visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.iv_mine_normal)
            .visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.iv_mine_selected)
            .visibility = View.GONE

        // The top bar is visible on the home and task tabs and invisible on the mine tab. It is
        // only touched when AppConfig.isShowContent() is true.
        if (mCurrentFragment == mHomeFragment) {
            requireView().findViewById<ImageView>(R.id.iv_home_normal)
                .visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.iv_home_selected)
                .visibility = View.VISIBLE
            if (AppConfig.isShowContent()) {
                ViewHelper.with(requireView().findViewById<ConstraintLayout>(R.id.cl_main_top))
                    .visibility()
                    .visible()
            }
        } else if (mCurrentFragment == mTaskFragment) {
            requireView().findViewById<ImageView>(R.id.iv_task_normal)
                .visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.iv_task_selected)
                .visibility = View.VISIBLE
            if (AppConfig.isShowContent()) {
                ViewHelper.with(requireView().findViewById<ConstraintLayout>(R.id.cl_main_top))
                    .visibility()
                    .visible()
            }
        } else {
            requireView().findViewById<ImageView>(R.id.iv_mine_normal)
                .visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.iv_mine_selected)
                .visibility = View.VISIBLE
            if (AppConfig.isShowContent()) {
                ViewHelper.with(requireView().findViewById<ConstraintLayout>(R.id.cl_main_top))
                    .visibility()
                    .invisible()
            }
        }
    }

    private fun refreshMainWithdrawTipsView() {
        // Does nothing if the layout has no tip view.
        if (requireView().findViewById<TextView>(R.id.tv_withdraw_tips) == null) {
            return
        }

        // A zero, negative or missing balance hides both the withdraw tip and the finish tip.
        if ((mViewModel.mUserBean.value?.currentMoney ?: 0.0) <= 0) {
            ViewHelper.with(requireView().findViewById<TextView>(R.id.tv_withdraw_tips))
                .visibility()
                .gone()
            ViewHelper.with(requireView().findViewById<ImageView>(R.id.iv_finish_tips))
                .visibility()
                .gone()
            return
        }

        val floorMoney = mViewModel.mUserBean.value?.floorMoney ?: 0.0
        val currentMoney = mViewModel.mUserBean.value?.currentMoney ?: 0.0
        // Rounded to whole cents (the amounts are cents), so the double error of 0.3 - 0.25 still
        // shows 0.05元. A current amount above the floor gives a negative value.
        val needMoney = Math.round((floorMoney - currentMoney) * 100) / 100.0f
        val needMoneyStr = "${needMoney}元"
        // A floor above 1 is shown as a whole number, cut toward zero. For example, floor 10.0
        // with current 3.5 gives "再赚6.5元" and "可提现10元", while a floor of 0.3 stays "0.3元".
        val canWithdrawMoneyStr =
            "${if (floorMoney > 1) floorMoney.toInt() else floorMoney}元"
        // The tip shows until the user taps go-withdraw, which clears mShowWithdrawTips.
        if (mShowWithdrawTips) {
            ViewHelper.with(requireView().findViewById<TextView>(R.id.tv_withdraw_tips))
                .visibility()
                .visible()
        } else {
            ViewHelper.with(requireView().findViewById<TextView>(R.id.tv_withdraw_tips))
                .visibility()
                .invisible()
        }

        // The text is rewritten even while the tip is hidden, so it is already up to date whenever
        // it is shown. TextSpanBuilder.highlight is given both amounts to mark within the string.
        requireView().findViewById<TextView>(R.id.tv_withdraw_tips)
            .text = TextSpanBuilder.highlight(
            "再赚${needMoneyStr}\n可提现$canWithdrawMoneyStr ",
            arrayOf(needMoneyStr, canWithdrawMoneyStr)
        )
    }

    /**
     * The popup is built once. AutoSizeCompat.autoConvertDensity is called with 375 right before
     * that first construction.
     */
    private fun showOpenRedPopupWindow() {
        if (mOpenRedPopupWindow == null) {
            AutoSizeCompat.autoConvertDensity(activity!!.getResources(), 375f, true)
            mOpenRedPopupWindow = MainOpenRedPopupWindow(activity!!)
        }
        mOpenRedPopupWindow!!.show(
            requireView().findViewById<ConstraintLayout>(R.id.cl_content),
            mViewModel.mTenRedData.value!!
        )
        // Requests a fresh list after showing the popup. The mTenRedData observer then passes it
        // to the popup through updateData.
        mViewModel.getTenRedEnvelope()
    }

    private fun initAd() {
        // hasLogin is checked only when initData runs. A login that happens later does not trigger
        // this preload.
        if (mViewModel.hasLogin()) {
            ActivityUtils.asAdActivity(activity)?.preLoadReward(1)
        }
    }

    /**
     * Called from initView when AppConfig.isShowContent() is false. Together with
     * switchMineFragment picking SettingFragment, it gives the reduced layout.
     */
    private fun hideAdContent() {
        requireView().findViewById<ConstraintLayout>(R.id.cl_task_parent)
            .visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.cl_main_top)
            .visibility = View.GONE
    }
}
