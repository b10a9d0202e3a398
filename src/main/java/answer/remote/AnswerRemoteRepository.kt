/*
 * Wraps calls to the backend ApiService as suspend functions that return the server's reply or
 * null. Each request with a body follows the same route: the parameters go into a string map, Gson
 * turns the map into JSON, and the JSON text becomes an OkHttp request body with a JSON UTF-8
 * media type before the matching service method runs. Some methods return the whole BaseResponse,
 * while others return only its result field. Every method catches any Exception, logs it under TAG
 * and returns null, so callers only need to check for null.
 */
package answer.remote

import android.util.Log
import answer.network.json.GsonProvider
import com.gallatix.keeplive.ad.log
import com.belranex.answer.extra.ExtraHomeResponse
import com.belranex.answer.extra.ExtraMiddleResponse
import com.belranex.answer.main.SplashFragment
import com.belranex.answer.model.BulletScreenBean
import com.belranex.answer.model.LuckDrawBean
import com.belranex.answer.model.OpenRedBean
import com.belranex.answer.model.QuestionBean
import com.belranex.answer.model.SelectionBean
import com.belranex.answer.model.SwitchBean
import com.belranex.answer.model.TenRedBean
import com.belranex.answer.model.TodayDrawBean
import com.belranex.answer.model.UnFinishedBean
import com.belranex.answer.model.UserBean
import com.belranex.answer.model.WxLoginBean
import com.belranex.answer.net.BaseResponse
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

/**
 * Passed as the tag to both log and Log.d, so all output from this class can be filtered by one
 * prefix.
 */
private const val TAG = "AnswerRemoteRepository::"

/**
 * Description: 远程数据提供者
 */
class AnswerRemoteRepository {
    /**
     * On first access, lazy calls ApiServiceFactory.instance, which is itself a function that
     * returns an ApiService; later accesses reuse that same object.
     */
    private val service by lazy(ApiServiceFactory.instance)

    /**
     * Every method below goes through this getter, so they all share one lazily built service.
     */
    fun getApi(): ApiService = service

    /**
     * 提交用户选择的答案
     */
    suspend fun checkSelection(
        userId: String,
        selection: String,
        questionId: String
    ): BaseResponse<SelectionBean>? {
        return try {
            // The body becomes, for example, {"userId":"u1","selection":"A","questionId":"q9"};
            // key order in the text follows HashMap iteration, not the order of insertion.
            val params: HashMap<String, String> = HashMap()
            params["userId"] = userId
            params["selection"] = selection
            params["questionId"] = questionId
            val paramsStr = GsonProvider.gson().toJson(params)
            val body = paramsStr.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            val response = getApi().checkSelection(body)
            response
        } catch (e: Exception) {
            // Catches failures from serializing, from building the body and from the call itself,
            // so the caller gets null instead of an exception.
            log("checkSelection error!: ${e.message}", TAG)
            null
        }
    }

    /**
     * 完成任务
     */
    suspend fun completedTask(taskNo: String): BaseResponse<String>? {
        return try {
            val params: HashMap<String, String> = HashMap()
            params["taskNo"] = taskNo
            // run turns the JSON string into the request body, and the service's reply becomes the
            // value of the try.
            GsonProvider.gson().toJson(params)
                .run {
                    getApi().completedTask(
                        body = this.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
                    )
                }
        } catch (e: Exception) {
            log("completedTask error!: ${e.message}", TAG)
            null
        }
    }

    suspend fun getUserInfo(userId: String): UserBean? {
        return try {
            // Only the result field of the reply is returned; the BaseResponse wrapper is dropped.
            getApi().userInfo(userId).result
        } catch (e: Exception) {
            log("getUserInfo: ", TAG)
            null
        }
    }

    suspend fun getTenRedEnvelope(userId: String): TenRedBean? {
        return try {
            // Like getUserInfo, this unwraps result and discards the rest of the reply.
            getApi().tenRedEnvelope(userId).result
        } catch (e: Exception) {
            log("getTenRedEnvelope: ", TAG)
            null
        }
    }

    suspend fun getBulletScreens(): List<BulletScreenBean>? {
        return try {
            // Returns the list inside the reply, or null if the call throws.
            getApi().bulletScreens().result
        } catch (e: Exception) {
            log("getBulletScreens: ", TAG)
            null
        }
    }

    suspend fun openRedEnvelope(userId: String, redEnveNo: String): BaseResponse<OpenRedBean>? {
        return try {
            val params: HashMap<String, String> = HashMap()
            params["userId"] = userId
            params["redEnveNo"] = redEnveNo
            val paramsStr = GsonProvider.gson().toJson(params)
            val body = paramsStr.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            // The reply is the last expression in try, so it is returned as it is.
            getApi().openRedEnvelope(body)

        } catch (e: Exception) {
            log("openRedEnvelope error!: ${e.message}", TAG)
            null
        }
    }

    suspend fun getSwitch(channel: String): SwitchBean? {
        return try {
            // The safe call allows the service reply itself to be null; in that case the method
            // returns null, just as it does on failure.
            getApi().switch(channel)?.result
        } catch (e: Exception) {
            log("getSwitch: ", TAG)
            null
        }
    }


    suspend fun getQuestion(userId: String): BaseResponse<QuestionBean>? {
        return try {
            val params: HashMap<String, String> = HashMap()
            params["userId"] = userId
            val paramsStr = GsonProvider.gson().toJson(params)
            val body = paramsStr.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            // The body holds just the user id, for example {"userId":"u1"}.
            getApi().question(body)

        } catch (e: Exception) {
            log("getQuestion error!: ${e.message}", TAG)
            null
        }
    }


    suspend fun seeAdRedOrTask(no: String, type: String): BaseResponse<String>? {
        return try {
            val params: HashMap<String, String> = HashMap()
            params["no"] = no
            params["type"] = type
            // The parameters are logged before the request goes out, so they appear even if the
            // call fails.
            log("seeAdRedOrTask: $params", TAG)
            GsonProvider.gson().toJson(params)
                .run {
                    getApi().seeAdRedOrTask(
                        body = this.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
                    )
                }
        } catch (e: Exception) {
            log("getQuestion error!: ${e.message}", TAG)
            null
        }
    }


    suspend fun seeAd(type: String): BaseResponse<String>? {
        return try {
            // type is passed straight to the service with no JSON body built here.
            getApi().seeAd(type)
        } catch (e: Exception) {
            log("seeAd: ", TAG)
            null
        }
    }

    suspend fun getUnFinishedUserTasks(): UnFinishedBean? {
        return try {
            // A null reply gives null through the safe call, the same as a caught exception.
            getApi().unfinishedTasks()?.result
        } catch (e: Exception) {
            log("getUnFinishedUserTasks: ", TAG)
            null
        }
    }

    suspend fun openTodayDraw(userId: String, type: String): TodayDrawBean? {
        return try {
            // Both arguments go to the service as they are, and only result is kept.
            getApi().openTodayDraw(userId, type).result
        } catch (e: Exception) {
            log("openLuckDraw: ", TAG)
            null
        }
    }

    suspend fun openLuckDraw(userId: String): LuckDrawBean? {
        return try {
            getApi().openLuckDraw(userId).result
        } catch (e: Exception) {
            log("openLuckDraw: ", TAG)
            null
        }
    }


    /**
     * 关闭自己
     */
    suspend fun deleteSelf(): BaseResponse<String>? {
        return try {
            // An empty map serializes to {}, so the request carries an empty JSON object rather
            // than no body.
            GsonProvider.gson().toJson(HashMap<String, String>())
                .run {
                    getApi().deleteSelf(
                        body = this.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
                    )
                }
        } catch (e: Exception) {
            log("deleteSelf error!: ${e.message}", TAG)
            null
        }
    }

    /**
     * 上传单张图片
     */
    suspend fun uploadSingleFile(list: List<String>): BaseResponse<String>? {
        return try {
            // 1.创建MultipartBody.Builder，用于添加请求的数据
            val builder: MultipartBody.Builder = MultipartBody.Builder().setType(MultipartBody.FORM)


            // Each path adds one form part with the same key "file" and the same file name
            // "IMG.jpg", so two paths give two parts that are both named file.
            for (path in list) {
                val file = File(path) // 生成文件
                // building the body
                val body: RequestBody =
                    file.asRequestBody("multipart/form-data".toMediaTypeOrNull()) // 生成请求体
                builder.addFormDataPart(
                    "file", // 添加图片数据，键为file
                    "IMG.jpg", // 图片的名称
                    body // 图片的请求体
                )
            }


            // The builder is used only to collect the parts. With an empty list, OkHttp's build
            // throws because a multipart body needs at least one part, and the catch then returns
            // null.
            val parts: List<MultipartBody.Part> = builder.build().parts

            getApi().uploadSingleFile(parts) //  调用上传文件接口
        } catch (e: Exception) {
            log("getMineInfo error!: ${e.message}", TAG)
            null
        }
    }

    suspend fun firstPay(): BaseResponse<String>? {
        return try {
            // Like deleteSelf, this sends an empty JSON object as the body.
            GsonProvider.gson().toJson(HashMap<String, String>())
                .run {
                    getApi().firstPay(body = this.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull()))
                }
        } catch (e: Exception) {
            log("firstPay error!: ${e.message}", TAG)
            null
        }
    }

    /**
     * 上传广告数据
     */
    suspend fun postAdInfo(primary: Boolean, adId: String, adScene: String, cpm: String, requestId: String): BaseResponse<String>? {
        return try {
            // All four values are non-null strings, even though the map's value type allows null.
            val params: HashMap<String, String?> = HashMap()
            params["adId"] = adId
            params["adScene"] = adScene
            params["cpm"] = cpm
            params["requestId"] = requestId

            val str = GsonProvider.gson().toJson(params)
            val body = str.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            Log.d(TAG,"postAdInfo: $params")
            // primary chooses between two endpoints, and the same JSON body is sent to either one.
            if (primary) {
                getApi().postAdInfo(body)
            }else{
                getApi().postAdInfoFallback(body)
            }
        } catch (e: Exception) {
            log("firstPay error!: ${e.message}", TAG)
            null
        }
    }

    /**
     * 微信登录
     */
    suspend fun wxLogin(
        code: String,
        deviceId: String,
        position: String,
        phoneNo: String,
        imei: String,
        androidid: String,
        mac: String,
        oaid: String,
    ): BaseResponse<WxLoginBean>? {
        return try {
            // Each of the eight arguments is stored under a key of the same name, for example
            // androidid under "androidid".
            val params: HashMap<String, String?> = HashMap()
            params["code"] = code
            params["deviceId"] = deviceId
            params["position"] = position
            params["phoneNo"] = phoneNo
            params["imei"] = imei
            params["androidid"] = androidid
            params["mac"] = mac
            params["oaid"] = oaid
            val str = GsonProvider.gson().toJson(params)
            // the body carries the login code and device identifiers, so it is not logged
            Log.d(TAG, "wxLogin")
            val body = str.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            getApi().wxLogin(body)
        } catch (e: Exception) {
            log("wxLogin error!: ${e.message}", TAG)
            null
        }
    }

    /**
     * 获取额外的题库
     */
    suspend fun getXhyQuestion(): ExtraMiddleResponse? {
        return try {
            val params: HashMap<String, String?> = HashMap()
            // Always asks for the first page with a page size of 200. Both numbers are sent as
            // JSON strings, so the body is {"page":"1","pageSize":"200"}.
            params["page"] = "1"
            params["pageSize"] = "${200}"
            val str = GsonProvider.gson().toJson(params)
            val body = str.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            getApi().xhyQuestion(body)
        } catch (e: Exception) {
            log("getXhyQuestion error!: ${e.message}", TAG)
            null
        }
    }

    /**
     * 获取穿越题
     */
    suspend fun getCyQuestion(weekId: String): ExtraHomeResponse? {
        return try {
            // weekId is passed directly, and the whole ExtraHomeResponse is returned unwrapped.
            getApi().cyQuestion(weekId)
        } catch (e: Exception) {
            log("getCyQuestion: ", TAG)
            null
        }
    }

    /**
     * 统计
     */
    suspend fun statistic(correct: String, type: String, userId: String): BaseResponse<String>? {
        return try {
            val params: HashMap<String, String> = HashMap()
            params["correct"] = correct
            params["type"] = type
            params["userId"] = userId
            // deviceId is not a parameter of this method; it is read from SplashFragment at call
            // time and goes into both the body and the log line below.
            params["deviceId"] = SplashFragment.getDeviceId()
            log("statistic: $params", TAG)
            GsonProvider.gson().toJson(params)
                .run {
                    getApi().statistic(
                        body = this.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
                    )
                }
        } catch (e: Exception) {
            log("getQuestion error!: ${e.message}", TAG)
            null
        }
    }


}
