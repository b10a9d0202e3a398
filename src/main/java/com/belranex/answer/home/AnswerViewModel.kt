/*
 * Keeps the signed-in user's token, user id, profile, current question, red envelope timers and
 * task list for the answer screens. It wraps each AnswerRemoteRepository call in the same way:
 * launch on Dispatchers.IO, make the request, then switch to Dispatchers.Main to run the caller's
 * callbacks or set LiveData. The token and user id live in MMKV, and mToken and mUserId mirror
 * them. Most requests read mUserId.value, so a login must save the id before those requests run.
 * getQuestion logs in first when no token is stored, then loads the question, profile and tasks in
 * a set order.
 */
package com.belranex.answer.home

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tencent.mmkv.MMKV
import com.gallatix.keeplive.ad.log
import com.belranex.answer.extra.ExtraMiddleBean
import com.belranex.answer.extra.ExtraHomeContentBean
import com.belranex.answer.main.SplashFragment
import com.belranex.answer.model.BulletScreenBean
import com.belranex.answer.model.LuckDrawBean
import com.belranex.answer.model.OpenRedBean
import com.belranex.answer.model.QuestionBean
import com.belranex.answer.model.SelectionBean
import com.belranex.answer.model.TodayDrawBean
import com.belranex.answer.model.UserBean
import com.belranex.answer.model.UserTask
import com.belranex.answer.model.WxLoginBean
import com.belranex.answer.net.BaseResponse
import answer.remote.AnswerRemoteRepository
import common.base.app.event.HomeRefreshEvent
import answer.common.config.AppConfig
import answer.common.utils.ChannelUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class AnswerViewModel : ViewModel() {
    /**
     * Built lazily, so no repository exists until the first request.
     */
    private val mRemoteRepository: AnswerRemoteRepository by lazy { AnswerRemoteRepository() }

    /**
     * Must stay declared above mDanMuOpen, mToken and mUserId, because their initializers read
     * MMKV through isDanMuOpen and the token and userId getters.
     */
    private val mmkv: MMKV = MMKV.defaultMMKV()
    val mDanMuOpen = MutableLiveData(isDanMuOpen())
    /**
     * Starts at 10 and is not changed anywhere in this class.
     */
    val mRedOpenCount = MutableLiveData(10)
    private fun isDanMuOpen() = mmkv.decodeBool(KEY_DAN_MU_OPEN, true)  // 默认弹幕开关状态是开

    val mUserBean = MutableLiveData<UserBean>()

    // 10个红包的等待时间
    val mTenRedData = MutableLiveData<ArrayList<Long>>()
    /**
     * Reads the token getter, which has no backing field and reads MMKV directly, so declaring it
     * here ahead of the getter works.
     */
    val mToken: MutableLiveData<String> = MutableLiveData(token)
    val mUserId: MutableLiveData<String> = MutableLiveData(userId)

    // 当前的题目
    var mCurrentQuestionBean = MutableLiveData<QuestionBean>()
    // 任务列表
    var mTaskData = MutableLiveData<ArrayList<UserTask>?>()

    // 完成的任务个数
    var mFinishCount = MutableLiveData(0)


    /**
     * Updates the LiveData and persists the flag, so the next instance starts from the saved
     * state.
     */
    fun setDanMuOpen(isOpen: Boolean) {
        mDanMuOpen.value = isOpen
        mmkv.encode(KEY_DAN_MU_OPEN, isOpen)
    }

    /**
     * Writes MMKV first and then the LiveData, so observers see a value that is already persisted.
     */
    fun saveToken(token: String) {
        mmkv.encode(TOKEN, token)
        mToken.value = token
    }

    fun saveUserId(userId: String) {
        mmkv.encode(USER_ID, userId)
        mUserId.value = userId
    }

    /**
     * Reloads both LiveData values from MMKV, for use after the stored values change without going
     * through saveToken or saveUserId.
     */
    fun refreshToken() {
        mToken.value = token
        mUserId.value = userId
    }

    fun clearToken() {
        saveToken("")
    }

    fun clearUserId() {
        saveUserId("")
    }

    /**
     * Checks only the in-memory token, so a token saved as "" by clearToken counts as logged out.
     */
    fun hasLogin(): Boolean {
        return !mToken.value.isNullOrEmpty()
    }

    fun uploadSingleFile(
        path: List<String>,
        onSuccess: ((response: BaseResponse<String>) -> Unit)? = null,
        onError: ((msg: String?) -> Unit)? = null,
    ) {
        // A response with code 100 counts as success. A null response or any other code calls
        // onError with the server message, which is null when there is no response.
        viewModelScope.launch(Dispatchers.IO) {
            val it = mRemoteRepository.uploadSingleFile(path)
            log("uploadSingleFile: ${it?.result}", TAG)
            if (it?.code == 100) {
                viewModelScope.launch(Dispatchers.Main) {
                    onSuccess?.invoke(it)
                }
            } else {
                viewModelScope.launch(Dispatchers.Main) {
                    onError?.invoke(it?.msg)
                }
            }
        }
    }

    /**
     * Does not erase the stored token or user id; refreshToken re-reads whatever MMKV holds. It
     * resets the profile to UserBean.getZero(), stores 0.0 as the current money and posts
     * HomeRefreshEvent so the home screen reloads.
     */
    fun logout() {
        refreshToken()
        mUserBean.value = UserBean.getZero()
        mmkv.encode(KEY_CURRENT_MONEY, 0.0)

        EventBus.getDefault().post(HomeRefreshEvent())
    }

    fun checkGuest(context: Context): Boolean {
        return false
    }

    fun checkLogin(context: Context): Boolean {
        return true
    }

    // guestStatus 不为 "1" 时视为游客
    fun isGuest(): Boolean {
        val status = mUserBean.value?.guestStatus ?: ""
        return status != "1"
    }

    fun wxHasLogin(): Boolean {
        val status = mUserBean.value?.wxLoginStatus ?: ""
        return status == "1"
    }

    fun wxLogin(
        context: Context,
        code: String,
        onError: () -> Unit,
        onSuccess: (bean: WxLoginBean) -> Unit,
    ) {
        // Sends the login code together with the device identifiers held on SplashFragment.
        viewModelScope.launch(Dispatchers.IO) {
            // 调用获取微信请求登录后的结果
            val it = mRemoteRepository.wxLogin(
                code,
                SplashFragment.deviceId,
                SplashFragment.position,
                SplashFragment.phoneNum,
                SplashFragment.imei,
                SplashFragment.androidId,
                SplashFragment.mac,
                SplashFragment.oaid
            )
            val user = it?.result
            // A null result is the only failure case. On success, a missing token or user id is
            // saved as "" before onSuccess runs.
            viewModelScope.launch(Dispatchers.Main) {
                if (user == null) {
                    onError()
                } else {
                    saveToken(user.token ?: "")
                    saveUserId(user.userId ?: "")
                    onSuccess(user)
                }
            }
        }
    }

    // 答题
    fun checkAnswer(
        selection: String,
        id: String,
        onSuccess: (bean: SelectionBean) -> Unit,
        onError: () -> Unit,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // An unknown user id is sent as "".
            val it = mRemoteRepository.checkSelection(mUserId.value ?: "", selection, id)
            val question = it?.result
            viewModelScope.launch(Dispatchers.Main) {
                if (question == null) {
                    onError()
                } else {
                    onSuccess(question)
                }
            }
        }
    }

    // 获取问题
    fun getQuestion(
        onSuccess: (bean: QuestionBean) -> Unit,
        onError: () -> Unit,
    ) {
        // 调用计算耗时操作，需要写到协程当中
        viewModelScope.launch(Dispatchers.IO) {

            // Reads the stored token, not mToken. An empty value leads to a silent login that
            // sends "" as the code.
            if (token.isEmpty()) {
                Log.d(TAG, "getQuestion: token 为空，说明是第一次，需要登录")
                // 处理登录，token为空就可以获取
                val it = mRemoteRepository.wxLogin(
                    "",
                    SplashFragment.deviceId,
                    SplashFragment.position,
                    SplashFragment.phoneNum,
                    SplashFragment.imei,
                    SplashFragment.androidId,
                    SplashFragment.mac,
                    SplashFragment.oaid
                )
                val user = it?.result
                if (user == null) {
                    viewModelScope.launch(Dispatchers.Main) {
                        onError()
                        Log.d(TAG, "getQuestion: 登录失败！")
                    }
                    // Stops here, so no question request is made without a user id.
                    return@launch
                } else {
                    Log.d(TAG, "getQuestion: 登录成功!")
                    // The token and user id are written on Main before the question request below
                    // reads them.
                    withContext(Dispatchers.Main) {
                        saveToken(user.token ?: "")
                        saveUserId(user.userId ?: "")

                        // These launch their own coroutines and do not block the steps below, so
                        // profile and envelope data may arrive after the question.
                        getUserInfo()   // 获取用户信息
                        getTenRedEnvelope() // 登录前 MainFragment 取红包会被拒，登录后再取
                    }
                }
            }

            // 休眠一下，再去调用获取数据的请求
            delay(550)
            // Reads mUserId, which the login branch above has already set on Main when it ran.
            val it = mRemoteRepository.getQuestion(mUserId.value ?: "")
            val question = it?.result
            // 获取用户信息
            val userBean = mRemoteRepository.getUserInfo(mUserId.value ?: "")
            userBean?.run {
                mUserBean.postValue(userBean)
            }
            mmkv.encode(KEY_CURRENT_MONEY, userBean?.currentMoney ?: 0.0)
            // Starts its own coroutine; the callback below does not wait for the task list.
            getUnFinishedUserTasks()    // 获取任务列表
            // onError means only that the question was missing, even if the profile request
            // succeeded.
            viewModelScope.launch(Dispatchers.Main) {
                if (question == null) {
                    onError()
                } else {
                    // 请求数据成功
                    onSuccess(question)
                }
            }
        }
    }

    // 开红包
    fun openRedEnvelope(
        position: String,
        onSuccess: (bean: OpenRedBean) -> Unit,
        onError: () -> Unit,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // The position string is passed through unchanged to the repository.
            val it = mRemoteRepository.openRedEnvelope(mUserId.value ?: "", position)
            val bean = it?.result
            viewModelScope.launch(Dispatchers.Main) {
                if (bean == null) {
                    onError()
                } else {
                    // 开红包成功
                    onSuccess(bean)

                    // Runs after onSuccess, so the caller's UI update comes before the new timers
                    // arrive.
                    getTenRedEnvelope() // 更新10个红包的时间
                }
            }
        }
    }

    // 获取 10分钟红包数据
    fun getTenRedEnvelope() {
        viewModelScope.launch(Dispatchers.IO) {
            // A null response only logs, and mTenRedData keeps its previous list.
            val bean = mRemoteRepository.getTenRedEnvelope(mUserId.value ?: "")
            if (bean == null) {
                viewModelScope.launch(Dispatchers.Main) {
                    Log.d(TAG, "getTenRedEnvelope: null...")
                }
            } else {
                viewModelScope.launch(Dispatchers.Main) {
                    // The list always has ten entries in envelope order, so index 0 is oneWaitTime
                    // and index 9 is tenWaitTime.
                    val tenRedList = arrayListOf(
                        bean.oneWaitTime,
                        bean.twoWaitTime,
                        bean.threeWaitTime,
                        bean.fourWaitTime,
                        bean.fiveWaitTime,
                        bean.sixWaitTime,
                        bean.sevenWaitTime,
                        bean.eightWaitTime,
                        bean.nineWaitTime,
                        bean.tenWaitTime
                    )
                    Log.d(TAG, "getTenRedEnvelope: size: ${tenRedList.size}")
                    // 设置10分钟 数据
                    mTenRedData.value = tenRedList
                }
            }
        }
    }

    fun completedTask(taskNo: String, onSuccess: () -> Unit, onError: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // The profile is reloaded whatever the task result, so the stored money also changes
            // after a failed completion.
            val it = mRemoteRepository.completedTask(taskNo)
            // 获取用户信息
            val bean = mRemoteRepository.getUserInfo(mUserId.value ?: "")
            bean?.run {
                mUserBean.postValue(bean)
            }
            mmkv.encode(KEY_CURRENT_MONEY, bean?.currentMoney ?: 0.0)
            viewModelScope.launch(Dispatchers.Main) {
                // The callback depends only on the task response code; 100 means success.
                if (it?.code == 100) {
                    onSuccess()
                } else {
                    onError()
                }
            }
        }
    }

    // 获取未完成的任务列表，并统计已完成的任务个数
    fun getUnFinishedUserTasks() {
        viewModelScope.launch(Dispatchers.IO) {
            // The finished count is the number of tasks whose totalCorrect has reached taskCount.
            // For example, 5 correct out of a taskCount of 5 counts, and 4 out of 5 does not.
            val bean = mRemoteRepository.getUnFinishedUserTasks()
            if (bean != null && !bean.userTaskList.isNullOrEmpty()) {
                var finishCount = 0
                for (task in bean.userTaskList) {
                    if (task.totalCorrect >= task.taskCount) {
                        finishCount++
                    }
                }
                // Posted from IO, while the list below is set on Main, so observers can see the
                // count change before the list does.
                mFinishCount.postValue(finishCount)
                viewModelScope.launch(Dispatchers.Main) {
                    mTaskData.value = bean.userTaskList
                }
            } else {
                // A null response or an empty list both publish an empty list, and mFinishCount
                // keeps its last value.
                viewModelScope.launch(Dispatchers.Main) {
                    mTaskData.value = ArrayList()
                }
            }
        }
    }

    // 获取用户信息
    fun getUserInfo() {
        viewModelScope.launch(Dispatchers.IO) {
            // On success this updates both mUserBean and the stored money. On failure it only
            // logs, and the stored money keeps its old value.
            val bean = mRemoteRepository.getUserInfo(mUserId.value ?: "")
            if (bean == null) {
                viewModelScope.launch(Dispatchers.Main) {
                    Log.d(TAG, "getUserInfo: null...")
                }
            } else {
                viewModelScope.launch(Dispatchers.Main) {
                    Log.d(TAG, "getUserInfo: $bean")
                }
                mUserBean.postValue(bean)
                mmkv.encode(KEY_CURRENT_MONEY, bean.currentMoney)
            }
        }
    }

    fun openLuckDraw(onSuccess: (bean: LuckDrawBean) -> Unit, onError: () -> Unit) {
        // Only a null bean counts as failure; the bean's contents are not checked.
        viewModelScope.launch(Dispatchers.IO) {
            val bean = mRemoteRepository.openLuckDraw(mUserId.value ?: "")
            if (bean == null) {
                viewModelScope.launch(Dispatchers.Main) {
                    onError()
                }
            } else {
                viewModelScope.launch(Dispatchers.Main) {
                    onSuccess(bean)
                }
            }
        }
    }

    // 获取弹幕数据
    fun getBulletScreens(onSuccess: (screens: List<BulletScreenBean>) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // On a null or empty result the callback is never called, so callers get nothing back
            // rather than an error.
            val screens = mRemoteRepository.getBulletScreens()
            if (screens.isNullOrEmpty()) {
                viewModelScope.launch(Dispatchers.Main) {
                    Log.d(TAG, "getBulletScreens: empty...")
                }
            } else {
                viewModelScope.launch(Dispatchers.Main) {
                    onSuccess(screens)
                }
            }
        }
    }

    // 获取今日或者明日挑战
    fun openTodayDraw(type: String, onSuccess: (bean: TodayDrawBean) -> Unit, onError: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // The type string is passed through to the repository unchanged.
            val bean = mRemoteRepository.openTodayDraw(mUserId.value ?: "", type)
            if (bean == null) {
                viewModelScope.launch(Dispatchers.Main) {
                    onError()
                }
            } else {
                viewModelScope.launch(Dispatchers.Main) {
                    onSuccess(bean)
                }
            }
        }
    }

    // 获取开关配置
    fun getSwitch(callback: (isNewUser: Boolean) -> Unit) {
        // Maps the channel name to a code on the calling thread. For example, "vivo" becomes "3",
        // and any channel not listed becomes "5".
        val channel = when (ChannelUtils.getChannel()) {
            "huawei" -> "1"
            "xiaomi" -> "2"
            "vivo" -> "3"
            "oppo" -> "4"
            else -> "5"
        }
        viewModelScope.launch(Dispatchers.IO) {
            val switch = mRemoteRepository.getSwitch(channel)
            // On failure AppConfig keeps its current values and the callback gets false.
            if (switch == null) {
                viewModelScope.launch(Dispatchers.Main) {
                    callback(false) // 回调，失败给false
                }
            } else {
                viewModelScope.launch(Dispatchers.Main) {
                    Log.d(TAG, "getSwitch: $switch")
                    AppConfig.apply {

                        // 为 "1" 时开启
                        interstitialTime = switch.countDownSecond ?: 180 // 默认180 S
                        forceLogin = switch.forceLogin ?: "" == "1"
                        pickMoney = switch.pickMoney ?: "" == "1"
                        redForceSeeAd = switch.redForceSeeAd ?: "" == "1"
                        answerCountDown = switch.answerCountDown ?: "" == "1"

                        // 默认都显示 0 开启，1 关闭
                        openScreenAd = switch.openScreenAd ?: "0" == "0"
                        videoAd = switch.videoAd ?: "0" == "0"
                        insertScreenAd = switch.insertScreenAd ?: "0" == "0"
                        showRedLuck = switch.showRedLuck ?: "0" == "0"
                        showTodayPick = switch.showTodayPick ?: "0" == "0"
                        showTomorrowPick = switch.showTomorrowPick ?: "0" == "0"
                        Log.d(
                            TAG,
                            "INTERSTITIAL_TIME: ${interstitialTime}" +
                                    ", FORCE_LOGIN: ${forceLogin}" +
                                    ", PICK_MONEY: ${pickMoney}" +
                                    ", RED_FORCE_SEE_AD: ${redForceSeeAd}" +
                                    ", ANSWER_COUNT_DOWN: ${answerCountDown}" +
                                    ", "
                        )
                        Log.d(
                            TAG,
                            "OPEN_SCREEN_AD: ${openScreenAd}" +
                                    ", VIDEO_AD: ${videoAd}" +
                                    ", INSERT_SCREEN_AD: ${insertScreenAd}"
                        )
                        Log.d(
                            TAG,
                            "SHOW_RED_LUCK: ${showRedLuck}" +
                                    ", SHOW_TODAY_PICK: ${showTodayPick}" +
                                    ", SHOW_TOMORROW_PICK: ${showTomorrowPick}" +
                                    ", SHOW_DOUBLE_SPLASH: ${showDoubleSplash}"
                        )
                    }
                    // value 为 "0" 时回调 true，否则回调 false
                    callback(switch.value == "0")
                }

            }
        }
    }

    /**
     * Uses the userId getter, so it sends the id stored in MMKV at the moment of the call rather
     * than mUserId.
     */
    fun statistic(type: String, correct: String = "") {
        Log.d(TAG, "statistic: correct: ${correct}, type: ${type}")
        val userId = this.userId
        viewModelScope.launch(Dispatchers.IO) {
            // The result is only logged; the caller gets no feedback.
            val it = mRemoteRepository.statistic(correct, type, userId)
            Log.d(TAG, "completedTask: $it")
        }
    }

    fun deleteSelf(onSuccess: () -> Unit, onError: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val it = mRemoteRepository.deleteSelf()
            Log.d(TAG, "deleteSelf: $it")
            viewModelScope.launch(Dispatchers.Main) {
                // Code 100 means success. A null response or any other code calls onError.
                if (it?.code == 100) {
                    onSuccess()
                } else {
                    onError()
                }
            }
        }
    }

    fun seeAd(type: String, onSuccess: () -> Unit, onError: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val it = mRemoteRepository.seeAd(type)
            viewModelScope.launch(Dispatchers.Main) {
                if (it?.code == 100) {
                    onSuccess()
                } else {
                    onError()
                }
            }
        }
    }

    fun seeAdRedOrTask(type: String, no: String, onSuccess: () -> Unit, onError: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // Passes no before type, the reverse of this method's parameter order.
            val it = mRemoteRepository.seeAdRedOrTask(no, type)
            Log.d(TAG, "seeAdRedOrTask: $it")
            viewModelScope.launch(Dispatchers.Main) {
                if (it?.code == 100) {
                    onSuccess()
                } else {
                    onError()
                }
            }
        }
    }

    // 上报广告数据
    fun postAdInfo(
        primary: Boolean,
        adId: String?,
        adScene: String?,
        cpm: String?,
        requestId: String?,
    ) {
        Log.d(TAG, "first pay!!")
        viewModelScope.launch(Dispatchers.IO) {
            // Null arguments are sent as "". The response is only logged.
            val it = mRemoteRepository.postAdInfo(
                primary,
                adId ?: "",
                adScene ?: "",
                cpm ?: "",
                requestId ?: ""
            )
            Log.d(TAG, "postAdInfo: $it")
        }
    }

    fun firstPay(callback: (isSuccess: Boolean, msg: String?) -> Unit) {
        Log.d(TAG, "first pay!!")
        viewModelScope.launch(Dispatchers.IO) {
            val it = mRemoteRepository.firstPay()
            viewModelScope.launch(Dispatchers.Main) {
                // On success the message is "". On failure it is the server message, which is null
                // when there is no response.
                if (it?.code == 100) {
                    callback(true, "")
                } else {
                    callback(false, it?.msg)
                }
            }
        }
    }

    /**
     * Reads MMKV on every access, so it can differ from mToken until refreshToken or saveToken
     * runs. A missing value becomes "".
     */
    val token: String get() = mmkv.decodeString(TOKEN, "") ?: ""
    val userId: String get() = mmkv.decodeString(USER_ID, "") ?: ""

    /**
     * Reads the set, adds the id and writes the whole set back. Saving the same id twice leaves
     * the set unchanged.
     */
    fun saveCyComplete(id: String) {
        val cyComplete = getCyComplete()
        cyComplete.add(id)
        mmkv.encode("cy_complete", cyComplete)
    }

    fun getCyComplete(): MutableSet<String> {
        // When the key is absent, the fresh empty HashSet is returned.
        return mmkv.decodeStringSet("cy_complete", HashSet())!!
    }

    fun getCyQuestion(weekId: String, onSuccess: ((data: ExtraHomeContentBean) -> Unit)? = null, onError: ((msg: String?) -> Unit)? = null) {
        viewModelScope.launch (Dispatchers.IO) {
            val response = mRemoteRepository.getCyQuestion(weekId)
            val data = response?.content
            // Succeeds only with code 100, non-null content and a non-empty questionList. Anything
            // else calls onError with the response message.
            if(response?.code == 100 && data != null && !data.questionList.isNullOrEmpty()) {
                viewModelScope.launch(Dispatchers.Main) {
                    onSuccess?.invoke(data)
                }
            } else {
                viewModelScope.launch(Dispatchers.Main) {
                    onError?.invoke(response?.message)
                }
            }
        }
    }

    fun getXhyQuestion(onSuccess: ((data: ArrayList<ExtraMiddleBean>) -> Unit)? = null, onError: ((msg: String?) -> Unit)? = null) {
        viewModelScope.launch (Dispatchers.IO) {
            val response = mRemoteRepository.getXhyQuestion()
            val data = response?.content
            val questionList = data?.xhyList
            // Needs code 100 and a non-empty xhyList. Otherwise onError gets the message, which is
            // null when there is no response.
            if(response?.code == 100 && data != null && questionList != null && questionList.isNotEmpty()) {
                viewModelScope.launch(Dispatchers.Main) {
                    onSuccess?.invoke(questionList)
                }
            } else {
                viewModelScope.launch(Dispatchers.Main) {
                    onError?.invoke(response?.message)
                }
            }
        }
    }

    companion object {
        /**
         * Public, so other classes can read the money that this class stores after each profile
         * load.
         */
        const val KEY_CURRENT_MONEY = "current_money"
        private const val KEY_DAN_MU_OPEN = "dan_mu_open"
        private const val TAG = "AnswerViewModel::"
        private const val TOKEN = "token"
        private const val USER_ID = "user_id"
    }
}
