/*
 * Builds one Retrofit lazily on the first create() call, with an OkHttp interceptor that adds the
 * stored token to every request and a converter that uses the shared Gson from GsonProvider. The
 * base URL is read from resources at that first call, so App.instance must already be set.
 */
package answer.network

import answer.network.json.GsonProvider
import com.belranex.answer.App
import com.tencent.mmkv.MMKV
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Description: Retrofit 单例，地址取自字符串资源 server_url，每个请求带上保存的 token 头
 */
class NetworkManager private constructor() {
    private val retrofit: Retrofit by lazy {
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val token = MMKV.defaultMMKV().decodeString("token", "") ?: ""
                // The token is read for each request, so saving or clearing it later takes effect
                // on the next call; with no token stored, the header is sent with an empty value.
                chain.proceed(chain.request().newBuilder().header("token", token).build())
            }
            .build()
        Retrofit.Builder()
            .baseUrl(App.instance.getString(com.svkj.music.am.R.string.server_url))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(GsonProvider.gson()))
            .build()
    }

    fun <T> create(service: Class<T>): T = retrofit.create(service)

    companion object {
        val instance by lazy { NetworkManager() }
    }
}
