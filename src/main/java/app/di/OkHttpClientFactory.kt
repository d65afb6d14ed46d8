/*
 * Builds the singleton OkHttpClient with fixed timeouts, HTTP/1.1 as the only protocol, and two
 * application interceptors taken from the Koin scope.
 */
package app.di

import java.util.Collections
import java.util.concurrent.TimeUnit
import network.RequestInterceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object OkHttpClientFactory : (Scope, ParametersHolder) -> OkHttpClient {
    override fun invoke(scoped: Scope, parametersHolder: ParametersHolder): OkHttpClient {
        val clientBuilder = OkHttpClient.Builder()

        with(clientBuilder) {
            val unit = TimeUnit.SECONDS
            // Timeouts in seconds: 10 to connect, 10 to read, 30 to write.
            connectTimeout(10L, unit)
            readTimeout(10L, unit)
            writeTimeout(30L, unit)

            // HTTP/1.1 only
            val protocols = arrayListOf(Protocol.HTTP_1_1)
            // These checks run against the one-entry list [http/1.1], so each of them passes and
            // none throws.
            require(protocols.contains(Protocol.H2_PRIOR_KNOWLEDGE) || protocols.contains(Protocol.HTTP_1_1)) {
                "protocols must contain h2_prior_knowledge or http/1.1: $protocols"
            }
            require(!protocols.contains(Protocol.H2_PRIOR_KNOWLEDGE) || protocols.size <= 1) {
                "protocols containing h2_prior_knowledge cannot use other protocols: $protocols"
            }
            require(!protocols.contains(Protocol.HTTP_1_0)) {
                "protocols must not contain http/1.0: $protocols"
            }
            @Suppress("UNCHECKED_CAST")
            require(!(protocols as List<Protocol?>).contains(null)) {
                "protocols must not contain null"
            }
            protocols.remove(Protocol.SPDY_3)
            // Because the list holds only HTTP_1_1, the client never negotiates HTTP/2, even with
            // servers that offer it.
            this.protocols(Collections.unmodifiableList(protocols))

            // Application interceptors run in the order added, so the logging interceptor sees
            // each request after RequestInterceptor has handled it.
            interceptors().add(scoped.get<RequestInterceptor>(RequestInterceptor::class, null, null))

            interceptors().add(scoped.get<HttpLoggingInterceptor>(HttpLoggingInterceptor::class, null, null))
        }

        return clientBuilder.build()
    }
}
