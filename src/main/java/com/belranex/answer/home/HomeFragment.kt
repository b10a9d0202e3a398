/*
 * The home quiz screen: it loads a question through the activity-scoped AnswerViewModel, fills in
 * the question and two or three answer options, and slides the options in from the side. An answer
 * tap must pass the loaded-question, login, one-at-a-time and permission checks before the view
 * model checks it; a right or wrong dialog follows. When that dialog closes, either the next
 * question loads directly or a reward ad is shown, and the flow resumes in onRewardCloseEvent,
 * steered by the companion's rewardType. Background music and question speech pause and resume
 * with the fragment's resume, pause and hidden state. EventBus login and logout events reload user
 * data and the current question.
 */
package com.belranex.answer.home

import android.os.Handler
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.tencent.mmkv.MMKV
import com.gallatix.keeplive.activity.MyTTDelegateActivity
import com.svkj.music.am.R
import com.belranex.answer.main.MainFragment
import com.belranex.answer.middle.base.BaseFragment
import com.belranex.answer.model.QuestionBean
import com.belranex.answer.model.SelectionBean
import com.belranex.answer.model.TodayDrawBean
import com.belranex.answer.model.UserBean
import com.belranex.answer.view.MainProgressView
import com.belranex.answer.view.MainTopMarqueeView
import platform.kit.anim.GlideChain
import platform.kit.anim.transition.FadeTransition
import platform.kit.anim.interpolator.Interpolator
import platform.kit.anim.animator.AnimatorSet
import common.base.app.event.HomeRefreshEvent
import common.base.app.event.LoginSuccessEvent
import common.base.app.event.LogoutEvent
import common.base.app.event.RewardCloseEvent
import answer.common.config.AppConfig
import common.base.app.support.media.MediaPlayManager
import common.base.app.support.media.SoundType
import common.base.app.support.media.SpeechPlayManager
import common.base.app.support.util.ActivityUtils
import common.base.app.support.util.ClickGuard
import platform.kit.app.support.helper.ColorResources
import common.base.app.support.widget.RewardDialogs
import common.base.app.support.widget.TextSpanBuilder
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeFragment : BaseFragment() {

    /**
     * Created in initData and released in onDestroyView. Because they are nullable, the pause,
     * resume and sound calls elsewhere are skipped while they are null.
     */
    private var mMediaPlayManager: MediaPlayManager? = null
    private var mSpeechPlayManager: SpeechPlayManager? = null

    /**
     * Assumes the parent is a MainFragment; with any other parent, reading this property throws a
     * ClassCastException.
     */
    val mainFragment: MainFragment get() = parentFragment as MainFragment

    /**
     * Start pose for each answer option, offset 1080 along X. showAnswer resets options to this
     * pose and then animates them to mEndState at 0.
     */
    private val mStartState = AnimatorSet("start").apply {
        add(Interpolator.TRANSLATION_X, 1080f)
    }

    private val mEndState = AnimatorSet("end").apply {
        add(Interpolator.TRANSLATION_X, 0f)
    }

    /**
     * Blocks a second answer while one is being checked. onAnswerClick clears it just before
     * checkAnswer, and only requestQuestion's success path sets it back to true.
     */
    private var mAnswerButtonClickable = true

    /**
     * Scoped to the activity, so other fragments of the same activity share this view model.
     * Accessing it before the fragment is attached makes requireActivity throw.
     */
    private val mViewModel: AnswerViewModel by lazy {
        ViewModelProvider(requireActivity()).get(AnswerViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun needRegisterEvent(): Boolean {
        return true
    }

    override fun initData() {
        super.initData()
        // activity!! throws if the fragment is detached. The background music starts as soon as
        // data initialisation runs.
        mMediaPlayManager = MediaPlayManager(activity!!)
        mMediaPlayManager!!.playBackground()
        mSpeechPlayManager = SpeechPlayManager(activity!!)

        val userBean = mViewModel.mUserBean
        // Observes with the view as lifecycle owner, so it stops with this view and each new view
        // registers its own observer.
        userBean.observe(viewLifecycleOwner) { bean: UserBean ->
            if (requireView().findViewById<View?>(R.id.tv_main_daily_withdraw) != null) {
                // The null check lets views without the daily counter skip the update. Today's
                // count is shown against a fixed 100; for example, todayCorrectCount 37 shows
                // "37/100".
                requireView().findViewById<TextView>(R.id.tv_main_daily_withdraw).text =
                    "${bean.todayCorrectCount}/100"
                requireView().findViewById<TextView>(R.id.tv_question_right_num).text =
                    "${bean.totalCorrectCount}"
                requireView().findViewById<TextView>(R.id.tv_continue_count).text =
                    "${bean.continueTime}"
                // Posted after every user update so other subscribers can refresh their own
                // displays.
                EventBus.getDefault().post(HomeRefreshEvent())
            }
        }
        // The first question is loaded here. The permission check passes false for requireLogin,
        // and its result is ignored.
        requestQuestion()
        checkPermission(false)
    }

    override fun initView() {
        super.initView()
        if (!AppConfig.isAdOpen()) {
            hideAdContent()
        }
        ClickGuard.addTextClickEffect(requireView().findViewById(R.id.tv_answer1))
        ClickGuard.addTextClickEffect(requireView().findViewById(R.id.tv_answer2))
        ClickGuard.addTextClickEffect(requireView().findViewById(R.id.tv_answer3))
        ClickGuard.addImageClickEffect(requireView().findViewById(R.id.iv_main_daily_withdraw))
        ClickGuard.addImageClickEffect(requireView().findViewById(R.id.iv_main_red_tips))
        ClickGuard.addImageClickEffect(requireView().findViewById(R.id.iv_answer_more))
        // The three option views send the letters A, B and C to onAnswerClick, which passes them
        // on to checkAnswer.
        requireView().findViewById<TextView>(R.id.tv_answer1)
            .setOnClickListener(View.OnClickListener { view: View ->
                if (ClickGuard.isFastClick(view)) {
                    return@OnClickListener
                }
                onAnswerClick("A", view as TextView)
            })
        requireView().findViewById<TextView>(R.id.tv_answer2)
            .setOnClickListener(View.OnClickListener { view: View ->
                if (ClickGuard.isFastClick(view)) {
                    return@OnClickListener
                }
                onAnswerClick("B", view as TextView)
            })
        requireView().findViewById<TextView>(R.id.tv_answer3)
            .setOnClickListener(View.OnClickListener { view: View ->
                if (ClickGuard.isFastClick(view)) {
                    return@OnClickListener
                }
                onAnswerClick("C", view as TextView)
            })
        requireView().findViewById<ImageView>(R.id.iv_main_daily_withdraw)
            .setOnClickListener(View.OnClickListener { view: View ->
                if (ClickGuard.isFastClick(view)) {
                    return@OnClickListener
                }
                if (mViewModel.hasLogin()) {
                    showDailyWithdrawDialog()
                }
            })
        // The button is visible only when both daily withdraw and ads are enabled; otherwise it is
        // gone.
        if (AppConfig.isDailyWithdrawOpen() && AppConfig.isAdOpen()) {
            requireView().findViewById<View>(R.id.iv_main_daily_withdraw)?.visibility = View.VISIBLE
        } else {
            requireView().findViewById<View>(R.id.iv_main_daily_withdraw)?.visibility = View.GONE
        }
        requireView().findViewById<ImageView>(R.id.iv_main_red_tips)
            .setOnClickListener(View.OnClickListener { view: View ->
                if (ClickGuard.isFastClick(view)) {
                    return@OnClickListener
                }
                // Needs a login and a loaded question. A level or count that is null or not
                // numeric is read as 0.
                if (mViewModel.checkLogin(requireActivity()) && mViewModel.mCurrentQuestionBean.value != null) {
                    val questionBean = mViewModel.mCurrentQuestionBean.value!!
                    val questionLevel: Int = questionBean.questionLevel?.toIntOrNull() ?: 0
                    val correctCount: Int = questionBean.correctCount?.toIntOrNull() ?: 0
                    // Equal counts open the Mine tab so the user can withdraw. Otherwise the toast
                    // names the gap; for example, level 10 with 7 correct asks for 3 more.
                    if (questionLevel == correctCount) {
                        mainFragment.switchMineFragment()
                    } else {
                        val still = questionLevel - correctCount
                        ActivityUtils.showToast(activity, "继续答对${still}道，再次提现哦")
                    }
                }
            })
        requireView().findViewById<LottieAnimationView>(R.id.lottie_view_red)
            .setOnClickListener(View.OnClickListener { view: View ->
                if (ClickGuard.isFastClick(view)) {
                    return@OnClickListener
                }
                mainFragment.switchMineFragment()
            })

        requireView().findViewById<ImageView>(R.id.iv_answer_more).setOnClickListener { view: View ->
            if (ClickGuard.isFastClick(view)) {
                return@setOnClickListener
            }
            RewardDialogs.showMoreDialog(requireActivity())
        }
        val box = requireView().findViewById<CheckBox>(R.id.cb_dan_mu)
        // The box is checked when the LiveData has no value. The listener is attached only after
        // setChecked, so this initial state is not written back to the view model.
        box.setChecked(mViewModel.mDanMuOpen.value ?: true)
        requireView().findViewById<CheckBox>(R.id.cb_dan_mu)
            .setOnCheckedChangeListener { compoundButton: CompoundButton?, open: Boolean ->
                mViewModel.setDanMuOpen(open)
            }
        // The home animation loops forever; requestQuestion starts it when it is not already
        // running.
        requireView().findViewById<LottieAnimationView>(R.id.home_lottie_view)
            .setImageAssetsFolder("images_play")
        requireView().findViewById<LottieAnimationView>(R.id.home_lottie_view)
            .setAnimation("data_play.json")
        requireView().findViewById<LottieAnimationView>(R.id.home_lottie_view)
            .setRepeatCount(LottieDrawable.INFINITE)
    }

    override fun onResume() {
        super.onResume()
        onHomeResume()
    }

    override fun onPause() {
        super.onPause()
        onHomePause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The players are released together with the view, although they are created in initData.
        if (mMediaPlayManager != null) {
            mMediaPlayManager!!.release()
        }
        if (mSpeechPlayManager != null) {
            mSpeechPlayManager!!.release()
        }
    }

    /**
     * When fragments are switched with hide and show, onResume and onPause do not fire, so changes
     * in hidden state drive the same pause and resume as the lifecycle does.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            onHomePause()
        } else {
            onHomeResume()
        }
    }

    private fun onHomePause() {
        mMediaPlayManager?.pause()
        mSpeechPlayManager?.pause()
        // Uses view?. so that pausing after the view is gone does not throw.
        view?.findViewById<MainTopMarqueeView>(R.id.main_top_marquee_view)?.stopMarquee()
    }

    private fun onHomeResume() {
        // A fragment that is resumed but hidden stays silent and does not refresh the Mine
        // notification.
        if (!isHidden) {
            mMediaPlayManager?.resume()
            mSpeechPlayManager?.resume()
            view?.findViewById<MainTopMarqueeView>(R.id.main_top_marquee_view)?.startMarquee()
            mainFragment.showMineNotification()
        }
    }

    /**
     * Choice 0 uses the one-hundred fields and any other choice uses the two-hundred fields. When
     * the show flag is "1" and the out money is null or not above 0, the withdrawal is made at
     * once through withDrawByDialog. Otherwise the Mine tab opens with that amount and user info
     * is refreshed. For example, showOneHundred "1" with oneHundredOutMoney null counts as 0.0, so
     * withDrawByDialog(0) is called.
     */
    private fun showDailyWithdrawDialog() {
        val userBean = mViewModel.mUserBean.value
        if (userBean == null) {
            return
        } else {
            RewardDialogs.showWithdrawChoiceDialog(
                requireActivity(),
                userBean,
            ) { choice: Int ->
                if (!mViewModel.checkLogin(requireActivity())) {
                    return@showWithdrawChoiceDialog
                }
                if (choice == 0) {
                    val user = mViewModel.mUserBean.value!!
                    if (user.showOneHundred == "1") {
                        val oneHundredOutMoney = user.oneHundredOutMoney
                        if ((oneHundredOutMoney ?: 0.0) <= 0) {
                            withDrawByDialog(choice)
                            return@showWithdrawChoiceDialog
                        }
                    }
                    mainFragment.switchMineFragment(user.oneHundredOutMoney)
                    mViewModel.getUserInfo()
                } else {
                    val user = mViewModel.mUserBean.value!!
                    if (user.showTwoHundred == "1") {
                        val twoHundredOutMoney = user.twoHundredOutMoney
                        if ((twoHundredOutMoney ?: 0.0) <= 0) {
                            withDrawByDialog(choice)
                            return@showWithdrawChoiceDialog
                        }
                    }
                    mainFragment.switchMineFragment(user.twoHundredOutMoney)
                    mViewModel.getUserInfo()
                }
            }
        }
    }

    private fun withDrawByDialog(choice: Int) {
        // The choice is sent as the string "0" or "1". On success the dialog shows the drawn money
        // and user info is refreshed; on failure a toast appears.
        mViewModel.openTodayDraw(
            choice.toString(),
            { todayDrawBean: TodayDrawBean ->
                RewardDialogs.showWithdrawSuccessDialog(
                    this,
                    todayDrawBean.money
                )
                mViewModel.getUserInfo()
            }
        ) { ActivityUtils.showToast(activity, "提现失败") }
    }

    /**
     * Returns true only when this call has just launched the permission request. The
     * "permission_show" flag stored in MMKV is then set to false, so the request is made at most
     * once while that stored flag lasts. onAnswerClick treats true as a reason to swallow the tap.
     */
    private fun checkPermission(requireLogin: Boolean = true): Boolean {
        if (AppConfig.isAdOpen() && mViewModel.hasLogin()) {
            if (requireLogin && !mViewModel.hasLogin()) {
                return false
            }

            // Defaults to true, so the first qualifying call makes the request.
            val p = MMKV.defaultMMKV().decodeBool("permission_show", true)
            Log.d(TAG, "onCreate: permissionShow: $p")
            if (p) {
                MyTTDelegateActivity.requestPermissionIfNecessary(requireActivity())
                MMKV.defaultMMKV().encode("permission_show", false)
                return true
            }
        }
        return false
    }

    /**
     * On success, this stores the question, re-enables answering and fills the views. Any
     * exception while filling them is caught and printed, and showAnswer then runs. On failure the
     * error layout is shown.
     */
    private fun requestQuestion() {
        mViewModel.getQuestion({ questionBean: QuestionBean ->
            dealWithFirstShow()
            showContent()

            mAnswerButtonClickable = true

            // The question is stored before the views are updated, so click handlers and dialogs
            // read this question.
            mViewModel.mCurrentQuestionBean.value = questionBean
            try {
                val homeLottie = requireView().findViewById<LottieAnimationView>(R.id.home_lottie_view)
                if (homeLottie != null && !homeLottie.isAnimating) {
                    homeLottie.playAnimation()
                }

                requireView().findViewById<TextView>(R.id.tv_question_num).text = questionBean.questionId
                requireView().findViewById<TextView>(R.id.tv_question).text = questionBean.questionDesc
                val tvItem1 = requireView().findViewById<TextView>(R.id.tv_answer1)
                // This assumes at least two items. The third option shows only when a third item
                // exists.
                tvItem1.text = questionBean.items[0]
                val tvItem2 = requireView().findViewById<TextView>(R.id.tv_answer2)
                tvItem2.text = questionBean.items[1]

                updateAnswerTvBg(tvItem1, null)
                updateAnswerTvBg(tvItem2, null)

                // Text is set only for a third item, but visibility is set either way, so a
                // two-option question hides a third option left over from the previous question.
                if (questionBean.items.size >= 3) {
                    requireView().findViewById<TextView>(R.id.tv_answer3).text = questionBean.items[2]
                }
                requireView().findViewById<TextView>(R.id.tv_answer3).visibility =
                    if (questionBean.items.size >= 3) View.VISIBLE else View.GONE
                val questionLevel: Int = questionBean.questionLevel?.toIntOrNull() ?: 0
                val correctCount: Int = questionBean.correctCount?.toIntOrNull() ?: 0
                // Only the "snow" style passes its own highlight colors
                if ("windyAM" == "snow") {
                    val colorRed =
                        ColorResources.getColor(com.gallatix.R.color.public_white_color)
                    val colorWhite =
                        ColorResources.getColor(R.color.mine_with_draw_title_text_color)
                    requireView().findViewById<TextView>(R.id.tv_main_red_tips).text = TextSpanBuilder.highlight(
                        "$correctCount/$questionLevel",
                        arrayOf(
                            correctCount.toString()
                        ),
                        colorRed,
                        colorWhite
                    )
                } else {
                    // Highlights the correct count inside "correct/level"; for example, "7/10"
                    // highlights "7".
                    requireView().findViewById<TextView>(R.id.tv_main_red_tips).text = TextSpanBuilder.highlight(
                        "$correctCount/$questionLevel",
                        arrayOf(
                            correctCount.toString()
                        )
                    )
                }

                val mainProgressView = requireView().findViewById<MainProgressView>(R.id.main_progress_view)
                // The 1f factor forces float division; for example, 7 of 10 gives 0.7, where
                // integer division would give 0.
                mainProgressView.setRatio(1f * correctCount / questionLevel)

                // Completion needs equal counts that are not zero, so 0/0 shows the
                // remaining-count tip. 10/10 shows the withdraw tip and the red animation.
                if (correctCount == questionLevel && correctCount != 0) {
                    requireView().findViewById<TextView>(R.id.tv_main_bottom_tips).text = "恭喜获得提现机会，快去提现吧"
                    showRedAnimationView()
                } else {
                    hideRedAnimationView()
                    // For example, level 10 with 7 correct gives 3, and both "3" and "提现" are
                    // highlighted in the tip.
                    val still = questionLevel - correctCount

                    if ("windyAM" == "snow") {
                        val colorRed =
                            ColorResources.getColor(com.gallatix.R.color.public_white_color)
                        val colorWhite =
                            ColorResources.getColor(R.color.mine_with_draw_title_text_color)
                        requireView().findViewById<TextView>(R.id.tv_main_bottom_tips).text = TextSpanBuilder.highlight(
                            "继续答对${still}道题，再次提现哦",
                            arrayOf(
                                still.toString(),
                                "提现"
                            ),
                            colorRed,
                            colorWhite
                        )
                    } else {
                        requireView().findViewById<TextView>(R.id.tv_main_bottom_tips).text = TextSpanBuilder.highlight(
                            "继续答对${still}道题，再次提现哦",
                            arrayOf(
                                still.toString(),
                                "提现"
                            )
                        )
                    }
                }
                // The question audio plays only while the home screen is visible.
                if (!isHidden) {
                    mSpeechPlayManager?.play(questionBean.musicUrl)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Runs outside the try block, so the options slide in again for every loaded question.
            showAnswer()
        }) { showError() }
    }

    private fun dealWithFirstShow() {
        val firstShow = MMKV.defaultMMKV().decodeBool("first_show", false)
        Log.d(TAG, "dealWithFirstShow: firstShow:$firstShow")
        if (!firstShow) {
            AppConfig.isAdOpen()
        }
    }

    /**
     * Shows the content layout and hides the error layout; showError does the opposite.
     */
    private fun showContent() {
        val group = requireView().findViewById<ConstraintLayout?>(R.id.cl_error)
        group?.visibility = View.GONE
        val group1 = requireView().findViewById<ConstraintLayout?>(R.id.cl_content)
        group1?.visibility = View.VISIBLE
    }

    private fun showError() {
        val group = requireView().findViewById<ConstraintLayout?>(R.id.cl_error)
        group?.visibility = View.VISIBLE
        val group1 = requireView().findViewById<ConstraintLayout?>(R.id.cl_content)
        group1?.visibility = View.GONE
    }

    private fun hideAdContent() {
        requireView().findViewById<ImageView>(R.id.iv_answer_more).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_continue_count).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.iv_main_red_tips).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_main_red_tips).visibility = View.INVISIBLE
        // This overrides the GONE set above, so the icon ends up INVISIBLE and keeps its space in
        // the layout.
        requireView().findViewById<ImageView>(R.id.iv_main_red_tips).visibility = View.INVISIBLE
        requireView().findViewById<LottieAnimationView>(R.id.lottie_view_red).visibility = View.GONE
        requireView().findViewById<MainProgressView>(R.id.main_progress_view).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_main_bottom_tips).visibility = View.GONE
        requireView().findViewById<CheckBox>(R.id.cb_dan_mu).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.iv_main_daily_withdraw).visibility = View.GONE
    }

    /**
     * The guards run in order: loaded question, login, the one-at-a-time gate, then the permission
     * request. The gate closes only after all of them pass. If the check fails, the error layout
     * is shown and the gate stays closed until a question loads.
     */
    private fun onAnswerClick(answer: String, answerView: TextView) {
        Log.d(TAG, "onAnswerClick: mAnswerButtonClickable: $mAnswerButtonClickable")
        if (mViewModel.mCurrentQuestionBean.value == null) {
            return
        }
        if (!mViewModel.checkLogin(activity!!)) {
            return
        }
        if (!mAnswerButtonClickable) {
            return
        }
        if (checkPermission()) {
            return
        }
        mAnswerButtonClickable = false
        val questionId = mViewModel.mCurrentQuestionBean.value!!.questionId
        mViewModel.checkAnswer(answer, questionId,
            { selection: SelectionBean ->
                if (selection.result) {
                    updateAnswerTvBg(answerView, true)
                    onAnswerSuccess(selection)
                } else {
                    updateAnswerTvBg(answerView, false)
                    onAnswerFailure(selection)
                }
            },
            { showError() })
    }

    /**
     * true marks an option right, false marks it wrong, and null restores the default background.
     */
    private fun updateAnswerTvBg(view: TextView, b: Boolean?) {
        // Option backgrounds change only for the "fog" style
        if ("windyAM" == "fog") {
            if (b == true) {
                view.setBackgroundResource(R.mipmap.bg_big_winner_option_right)
            } else if (b == false) {
                view.setBackgroundResource(R.mipmap.bg_big_winner_option_wrong)
            } else {
                view.setBackgroundResource(R.mipmap.icon_main_answer_bg)
            }
        }
    }

    /**
     * Plays the right-answer sound and pauses the speech. The dialog's close callback then chooses
     * between a reward ad and answerSuccessFinish.
     */
    private fun onAnswerSuccess(selection: SelectionBean) {
        Log.d(TAG, "onAnswerSuccess: ")
        val userBean = mViewModel.mUserBean.value
        mMediaPlayManager?.playSound(SoundType.RIGHT)
        mSpeechPlayManager?.pause()
        RewardDialogs.showAnswerRightDialog(activity!!, userBean, selection,
            mViewModel.mCurrentQuestionBean.value
        ) {
            val questionNum: Int = mViewModel.mCurrentQuestionBean.value!!.questionNum
            // Truncates the floor money; for example, 1.8 becomes 1.
            val floorMoney: Int = (mViewModel.mUserBean.value?.floorMoney ?: 0.0).toInt()

            // forceAd "2" only preloads a reward ad and then continues normally. "1" shows the ad
            // and defers the next question to onRewardCloseEvent, using rewardType "2" for a
            // right answer and "1" for a wrong one.
            if (selection.forceAd == "2" && AppConfig.isAdOpen()) {
                ActivityUtils.asAdActivity(activity)?.preLoadReward(1)
            }

            if (selection.forceAd == "1" && AppConfig.isAdOpen()) {
                // Set before the ad is shown, so onRewardCloseEvent and goOnAfterAnswerAd treat
                // this as a right-answer bonus.
                rewardType = "2"
                showRewardTipsToast(questionNum, floorMoney)
                ActivityUtils.asAdActivity(activity)?.showReward(1, "自动-回答正确")
            } else {
                answerSuccessFinish()
            }
        }
        // Recorded as soon as the dialog opens, with "0" for right; the wrong path records "1".
        mViewModel.statistic("1", "0")
    }

    private fun onAnswerFailure(selection: SelectionBean) {
        Log.d(TAG, "onAnswerFailure: ")
        mMediaPlayManager?.playSound(SoundType.ERROR)
        mSpeechPlayManager?.pause()
        val questionLevel =
            mViewModel.mCurrentQuestionBean.value!!.questionLevel?.toIntOrNull() ?: 0
        val correctCount =
            mViewModel.mCurrentQuestionBean.value!!.correctCount?.toIntOrNull() ?: 0
        // The wrong-answer dialog shows how many correct answers remain, which is level minus
        // correct.
        RewardDialogs.showAnswerWrongDialog(activity!!, (questionLevel - correctCount)) {
            val questionNum: Int = mViewModel.mCurrentQuestionBean.value!!.questionNum
            val floorMoney: Int = (mViewModel.mUserBean.value?.floorMoney ?: 0.0).toInt()

            if (selection.forceAd == "2" && AppConfig.isAdOpen()) {
                ActivityUtils.asAdActivity(activity)?.preLoadReward(1)
            }

            if (selection.forceAd == "1" && AppConfig.isAdOpen()) {
                // Marks the ad as a revive, so a rewarded close goes through goOnAfterAnswerAd to
                // load the next question.
                rewardType = "1"
                showRewardTipsToast(questionNum, floorMoney)
                ActivityUtils.asAdActivity(activity)?.showReward(1, "自动-回答错误")
            } else {
                // Without an ad, the music resumes and the next question loads directly.
                mMediaPlayManager?.playBackground()
                mSpeechPlayManager?.resume()
                requestQuestion()
            }
        }
        mViewModel.statistic("1", "1")
    }

    /**
     * A centered short toast with a custom layout, shown after a right-answer bonus ad has been
     * rewarded.
     */
    private fun showRewardToast() {
        val toast = Toast(activity)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.duration = Toast.LENGTH_SHORT
        toast.view = View.inflate(activity, R.layout.layout_reward_toast, null)
        toast.show()
    }

    /**
     * The tips start only at question number 20 and appear after 300 ms. If the activity is not an
     * ad activity, the tips text is empty.
     */
    private fun showRewardTipsToast(questionNum: Int, floorMoney: Int) {
        if (questionNum < 20) {
            return
        }
        Handler().postDelayed({
            val rewardTips =
                ActivityUtils.asAdActivity(activity)?.getRewardTips(questionNum) ?: ""
            ActivityUtils.showRewardTips(activity,
                rewardTips, floorMoney.toString())
        }, 300)
    }

    /**
     * The boom effect shows on every fourth correct answer: a count of 4, 8 or 12 gives true, and
     * 0 to 3 or 5 gives false. The count comes from the question answered just now.
     */
    private fun answerSuccessFinish() {
        val currentCount: Int = mViewModel.mCurrentQuestionBean
            .value!!.correctCount?.toIntOrNull() ?: 0
        var showBoom = false
        if (currentCount >= 4 && currentCount % 4 == 0) {
            showBoom = true
        }
        Log.d(TAG, "answerSuccessFinish: showBoom: $showBoom, currentCount: $currentCount")

        mainFragment.showSuccessAnimation(showBoom)
        if (AppConfig.isAdOpen()) {
            mMediaPlayManager?.playSound(SoundType.COIN)
        }
        // Runs in viewModelScope, so it can outlive this view. After 3 s it resumes the background
        // music that followed the success sound, unless the view is gone or hidden by then.
        mViewModel.viewModelScope.launch {
            delay(3000)
            if (view != null && !isHidden) {
                mMediaPlayManager?.playBackground()
                mSpeechPlayManager?.resume()
            }
        }
        // The next question is requested at once, without waiting for the delayed music resume.
        requestQuestion()
    }

    /**
     * On login, the token, user info and ten-red-envelope data are refreshed and the question is
     * reloaded on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginSuccessEvent(event: LoginSuccessEvent) {
        Log.d(TAG, "onLoginSuccessEvent: ")
        mViewModel.refreshToken()
        mViewModel.getUserInfo()
        mViewModel.getTenRedEnvelope()
        requestQuestion()
    }

    /**
     * On logout, the view model logs out, user data is refreshed and the question is reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginOutEvent(event: LogoutEvent) {
        Log.d(TAG, "onLoginOutEvent: ")
        mViewModel.logout()
        mViewModel.getUserInfo()
        mViewModel.getTenRedEnvelope()
        requestQuestion()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRewardCloseEvent(event: RewardCloseEvent) {
        Log.d(TAG, "onRewardCloseEvent: type: $rewardType")
        // Type "5" is ignored here entirely.
        if (rewardType == "5") {
            return
        }
        // A rewarded close claims the reward. Any other close resumes audio and loads the next
        // question, even for type "2", and for types "3" and "4" with a known amount it shows the
        // reward dialog when enabled.
        if (event.isRewarded()) {
            getAdReward()
        } else {
            mMediaPlayManager?.playBackground()
            mSpeechPlayManager?.resume()
            requestQuestion()
            if (money > 0 && (rewardType == "3" || rewardType == "4")) {
                if (AppConfig.isRewardDialogOpen()) {
                    RewardDialogs.showRewardDialog(requireActivity(), money, rewardType)
                }
            }
        }
    }

    private fun getAdReward() {
        // Types "1" and "2" are wrong-answer revive and right-answer bonus. "3" and "4" map to
        // red-packet and task reward codes "1" and "2". money > 0 means the amount is already
        // known and is only displayed.
        if (rewardType == "1" || rewardType == "2") {
            mViewModel.seeAd(
                rewardType,
                {
                    if (rewardType == "1") {
                        ActivityUtils.showToast(activity, "复活成功")
                    } else {
                        showRewardToast()
                    }
                    goOnAfterAnswerAd()
                },
                // The reward was refused: go on as without the ad.
                { goOnAfterAnswerAd() }
            )
        } else if (rewardType == "3" || rewardType == "4") {
            // For example, type "4" with money 0 claims code "2" using the stored no. Success
            // toasts and refreshes user info; failure does nothing.
            if (money <= 0) {
                val rewardCode = if (rewardType == "3") "1" else "2"
                Log.d(TAG, "getAdReward: 开始领取奖励 $rewardCode")
                mViewModel.seeAdRedOrTask(rewardCode, no,
                    {
                        ActivityUtils.showToast(activity, "领取成功")
                        mViewModel.getUserInfo()
                    },
                    EmptyRedOrTaskCallback)
            } else {
                if (AppConfig.isRewardDialogOpen()) {
                    RewardDialogs.showRewardDialog(requireActivity(), money, rewardType)
                }
            }
        }
    }

    /**
     * After a revive ad ("1") the next question loads; after a bonus ad ("2") the right answer
     * finishes.
     */
    private fun goOnAfterAnswerAd() {
        if (rewardType == "1") {
            mMediaPlayManager?.playBackground()
            mSpeechPlayManager?.resume()
            requestQuestion()
        } else {
            answerSuccessFinish()
        }
    }

    /**
     * Replaces the tips text and icon with a looping withdraw animation. This happens only when
     * ads are on; hideRedAnimationView restores them under the same condition.
     */
    private fun showRedAnimationView() {
        if (!AppConfig.isAdOpen()) {
            return
        }
        val lottieRed = requireView().findViewById<LottieAnimationView>(R.id.lottie_view_red)
        lottieRed.setVisibility(View.VISIBLE)
        requireView().findViewById<TextView>(R.id.tv_main_red_tips).setVisibility(View.INVISIBLE)
        requireView().findViewById<ImageView>(R.id.iv_main_red_tips).setVisibility(View.INVISIBLE)
        lottieRed.setImageAssetsFolder("images_tixian")
        lottieRed.setAnimation("tixian_data.json")
        lottieRed.setRepeatCount(LottieDrawable.INFINITE)
        lottieRed.playAnimation()
    }

    private fun hideRedAnimationView() {
        if (!AppConfig.isAdOpen()) {
            return
        }
        requireView().findViewById<LottieAnimationView>(R.id.lottie_view_red).setVisibility(View.GONE)
        requireView().findViewById<TextView>(R.id.tv_main_red_tips).setVisibility(View.VISIBLE)
        requireView().findViewById<ImageView>(R.id.iv_main_red_tips).setVisibility(View.VISIBLE)
    }

    /**
     * Each option jumps to the start pose and glides to 0 with a fade, staggered by 0, 50 and 100
     * ms.
     */
    private fun showAnswer() {
        GlideChain.from(requireView().findViewById<TextView>(R.id.tv_answer1)).state().setTo(mStartState)
            .animateTo(mEndState, FadeTransition())
        GlideChain.from(requireView().findViewById<TextView>(R.id.tv_answer2)).state().setTo(mStartState).animateTo(mEndState,
            FadeTransition().apply { setDelay(50L) })
        GlideChain.from(requireView().findViewById<TextView>(R.id.tv_answer3)).state().setTo(mStartState).animateTo(mEndState,
            FadeTransition().apply { setDelay(100L) })
    }

    /**
     * These are process-wide statics shared by every instance and kept when the fragment is
     * recreated. rewardType, money and no are read in onRewardCloseEvent and getAdReward to decide
     * how a closed reward ad continues.
     */
    companion object {
        private const val TAG = "HomeFragment::"
        var money = 0.0
        var no = ""
        var rewardType = "1"
    }
}
