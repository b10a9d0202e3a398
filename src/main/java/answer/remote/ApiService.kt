/*
 * Declares the server endpoints as Retrofit suspend functions whose replies the Gson converter
 * parses. Most wrap their payload in BaseResponse; switch and unfinishedTasks declare a nullable
 * BaseResponse, so callers must handle null, while xhyQuestion and cyQuestion return their own
 * response types without that wrapper. POST endpoints take a prebuilt RequestBody, except seeAd,
 * openTodayDraw and openLuckDraw, which send their arguments only as query parameters, and
 * uploadSingleFile, which sends multipart parts.
 */
package answer.remote

import com.belranex.answer.extra.ExtraHomeResponse
import com.belranex.answer.extra.ExtraMiddleResponse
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
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Description: 服务端接口，用户由 NetworkManager 加的 token 头识别
 */
interface ApiService {
    /**
     * Sends an answer; the reply says whether it was correct and, through forceAd, whether an ad
     * comes next.
     */
    @POST("api/checkSelection")
    suspend fun checkSelection(@Body body: RequestBody): BaseResponse<SelectionBean>

    @POST("api/completedTask")
    suspend fun completedTask(@Body body: RequestBody): BaseResponse<String>

    /**
     * userId goes in the query string in addition to the token header.
     */
    @GET("api/userInfo")
    suspend fun userInfo(@Query("userId") userId: String): BaseResponse<UserBean>

    @GET("api/tenRedEnvelope")
    suspend fun tenRedEnvelope(@Query("userId") userId: String): BaseResponse<TenRedBean>

    @GET("api/bulletScreens")
    suspend fun bulletScreens(): BaseResponse<List<BulletScreenBean>>

    @POST("api/openRedEnvelope")
    suspend fun openRedEnvelope(@Body body: RequestBody): BaseResponse<OpenRedBean>

    /**
     * channel is sent as a query parameter, for example the value ChannelUtils.getChannel returns.
     */
    @GET("api/switch")
    suspend fun switch(@Query("channel") channel: String): BaseResponse<SwitchBean>?

    @POST("api/question")
    suspend fun question(@Body body: RequestBody): BaseResponse<QuestionBean>

    @POST("api/seeAdRedOrTask")
    suspend fun seeAdRedOrTask(@Body body: RequestBody): BaseResponse<String>

    /**
     * POST with no body: type travels only as a query parameter.
     */
    @POST("api/seeAd")
    suspend fun seeAd(@Query("type") type: String): BaseResponse<String>

    @GET("api/unfinishedTasks")
    suspend fun unfinishedTasks(): BaseResponse<UnFinishedBean>?

    @POST("api/openTodayDraw")
    suspend fun openTodayDraw(@Query("userId") userId: String, @Query("type") type: String): BaseResponse<TodayDrawBean>

    @POST("api/openLuckDraw")
    suspend fun openLuckDraw(@Query("userId") userId: String): BaseResponse<LuckDrawBean>

    @POST("api/deleteSelf")
    suspend fun deleteSelf(@Body body: RequestBody): BaseResponse<String>

    /**
     * Each element of the list becomes one form part; the caller builds the parts, including any
     * file name and media type.
     */
    @Multipart
    @POST("api/uploadSingleFile")
    suspend fun uploadSingleFile(@Part parts: List<MultipartBody.Part>): BaseResponse<String>

    @POST("api/firstPay")
    suspend fun firstPay(@Body body: RequestBody): BaseResponse<String>

    @POST("api/postAdInfo")
    suspend fun postAdInfo(@Body body: RequestBody): BaseResponse<String>

    @POST("api/postAdInfoFallback")
    suspend fun postAdInfoFallback(@Body body: RequestBody): BaseResponse<String>

    @POST("api/wxLogin")
    suspend fun wxLogin(@Body body: RequestBody): BaseResponse<WxLoginBean>

    /**
     * Returns ExtraMiddleResponse directly, not a BaseResponse, so its fields are parsed from the
     * top level of the reply.
     */
    @POST("api/xhyQuestion")
    suspend fun xhyQuestion(@Body body: RequestBody): ExtraMiddleResponse

    /**
     * Also unwrapped: the reply is parsed straight into ExtraHomeResponse.
     */
    @GET("api/cyQuestion")
    suspend fun cyQuestion(@Query("weekId") weekId: String): ExtraHomeResponse

    @POST("api/statistic")
    suspend fun statistic(@Body body: RequestBody): BaseResponse<String>
}
