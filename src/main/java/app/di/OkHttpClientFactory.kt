package app.di

import java.util.Collections
import java.util.concurrent.TimeUnit
import network.RequestInterceptor
import t7.a0_2
import t7.w_2
import t7.z_2

object OkHttpClientFactory : (h9.a_2, e9.a_2) -> z_2 {
    override fun invoke(scoped: h9.a_2, parametersHolder: e9.a_2): z_2 {
        val clientBuilder = z_2.a_2()

        with(clientBuilder) {
            val unit = TimeUnit.SECONDS
            // These three limits are 10, 10 and 30 seconds; the names mark them as timeouts in
            // error text.
            r = u7.c_2.b("timeout", 10L, unit)
            s = u7.c_2.b("timeout", 10L, unit)
            t = u7.c_2.b("timeout", 30L, unit)

            // HTTP/1.1 only
            val protocols = arrayListOf(a0_2.HTTP_1_1).toMutableList()
            require(protocols.contains(a0_2.H2_PRIOR_KNOWLEDGE) || protocols.contains(a0_2.HTTP_1_1)) {
                "protocols must contain h2_prior_knowledge or http/1.1: $protocols"
            }
            require(!protocols.contains(a0_2.H2_PRIOR_KNOWLEDGE) || protocols.size <= 1) {
                "protocols containing h2_prior_knowledge cannot use other protocols: $protocols"
            }
            require(!protocols.contains(a0_2.HTTP_1_0)) {
                "protocols must not contain http/1.0: $protocols"
            }
            @Suppress("UNCHECKED_CAST")
            require(!(protocols as List<a0_2?>).contains(null)) {
                "protocols must not contain null"
            }
            // Dropping SPDY_3 keeps it out even if it is added to the list above.
            protocols.remove(a0_2.SPDY_3)
            // The builder keeps a read-only view, so later changes go through this list.
            o = Collections.unmodifiableList(protocols)

            // The interceptor is resolved from the container, so its definition must be
            // registered.
            val headers: w_2 = scoped.b(RequestInterceptor::class, null, null)

            c.add(headers)
        }

        return z_2(clientBuilder)
    }
}
