package app.di

import api.ResponseConverterFactory
import com.google.gson.Gson
import config.Initializer
import java.util.ArrayList
import java.util.Collections
import java.util.Objects
import t7.z_2

object RetrofitFactory : (h9.a_2, e9.a_2) -> j9.e0_2 {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scoped: h9.a_2, parametersHolder: e9.a_2): j9.e0_2 {
        val platform = j9.x_2.a
        val converterFactories = ArrayList<Any>()
        val callAdapterFactories = ArrayList<Any>()
        // Our converter goes before the Gson one, so it gets the first chance at each response
        // body.
        converterFactories.add(ResponseConverterFactory())
        val gson: Gson = scoped.b(Gson::class, null, null)
        Objects.requireNonNull(gson, "gson == null")
        converterFactories.add(l9.a_2(gson))
        callAdapterFactories.add(k9.g_2(null, false))

        // Throws if the config has not been loaded before the first Retrofit request.
        val baseUrlString = Initializer.config!!.url
        Objects.requireNonNull(baseUrlString, "baseUrl == null")
        val urlBuilder = t7.v_2.a_2()
        urlBuilder.d(null, baseUrlString)
        val baseUrl = urlBuilder.a()
        val pathSegments = baseUrl.g
        if ("" != pathSegments[pathSegments.size - 1]) {
            throw IllegalArgumentException("baseUrl must end in /: $baseUrl")
        }

        val httpClient: z_2 = scoped.b(z_2::class, null, null)
        Objects.requireNonNull(httpClient, "client == null")
        // This executor is both handed to the call adapters and kept on the client.
        val executor = platform.b()

        val allCallAdapterFactories = ArrayList<Any>(callAdapterFactories)
        // Our call adapter comes before the platform ones, so it is tried first.
        allCallAdapterFactories.addAll(platform.a(executor))

        // Built-in converters first, then ours, then the platform defaults
        val allConverterFactories = ArrayList<Any>(platform.d() + converterFactories.size + 1)
        allConverterFactories.add(j9.a_2())
        allConverterFactories.addAll(converterFactories)
        allConverterFactories.addAll(platform.c())

        return j9.e0_2(
            httpClient,
            baseUrl,
            Collections.unmodifiableList(allConverterFactories) as List<Nothing>,
            Collections.unmodifiableList(allCallAdapterFactories) as List<Nothing>,
            executor,
            false
        )
    }
}
