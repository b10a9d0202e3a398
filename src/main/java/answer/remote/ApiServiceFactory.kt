/*
 * Acts as a function that asks NetworkManager to build an ApiService each time it is invoked.
 */
package answer.remote

import answer.network.NetworkManager

/**
 * Description: 获取远程服务单例
 */
class ApiServiceFactory :
    (() -> ApiService) {
    companion object {
        val instance = ApiServiceFactory()
    }

    override fun invoke(): ApiService {
        return NetworkManager.instance.create(ApiService::class.java)
    }
}
