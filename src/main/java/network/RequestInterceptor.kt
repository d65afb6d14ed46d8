package network

import api.ApiConfigHolder
import okhttp3.Interceptor
import okhttp3.Response
import storage.ContextStore

/**
 * Adds the stored session's bearer token (when there is one) and the app's API version to every
 * request.
 */
class RequestInterceptor(private val service: ContextStore) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
        // With no config loaded the version header is left off; with no token no Authorization
        // header is sent.
        ApiConfigHolder.config?.let { request.header("version", it.version) }
        service.token?.let { request.header("Authorization", "Bearer $it") }
        return chain.proceed(request.build())
    }
}
