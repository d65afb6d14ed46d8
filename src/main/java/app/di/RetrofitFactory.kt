/*
 * Builds the singleton Retrofit from the scoped Gson and OkHttpClient and the base URL in
 * Initializer.config, adding a response converter ahead of Gson and an RxJava2 call adapter.
 */
package app.di

import api.ResponseConverterFactory
import com.google.gson.Gson
import config.Initializer
import java.util.ArrayList
import java.util.Collections
import java.util.Objects
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitFactory : (Scope, ParametersHolder) -> Retrofit {
    override fun invoke(scoped: Scope, parametersHolder: ParametersHolder): Retrofit {
        val builder = Retrofit.Builder()
        val converterFactories = ArrayList<Converter.Factory>()
        val callAdapterFactories = ArrayList<CallAdapter.Factory>()
        // Retrofit asks converters in order, so ResponseConverterFactory gets first chance at each
        // type and Gson handles whatever it declines.
        converterFactories.add(ResponseConverterFactory())
        val gson: Gson = scoped.get(Gson::class, null, null)
        Objects.requireNonNull(gson, "gson == null")
        converterFactories.add(GsonConverterFactory.create(gson))
        callAdapterFactories.add(RxJava2CallAdapterFactory.create())

        // Needs Initializer.config set before first resolution; a malformed URL makes HttpUrl.get
        // throw IllegalArgumentException.
        val baseUrlString = Initializer.config!!.url
        Objects.requireNonNull(baseUrlString, "baseUrl == null")
        val baseUrl = HttpUrl.get(baseUrlString)
        val pathSegments = baseUrl.pathSegments()
        // A trailing slash leaves an empty last path segment: a path of /v1/ gives the segments v1
        // and empty, and passes, while /v1 ends in v1 and throws.
        if ("" != pathSegments[pathSegments.size - 1]) {
            throw IllegalArgumentException("baseUrl must end in /: $baseUrl")
        }

        val httpClient: OkHttpClient = scoped.get(OkHttpClient::class, null, null)
        Objects.requireNonNull(httpClient, "client == null")
        // Our call adapter comes before the platform ones (added by the builder), so it is tried first.
        val allCallAdapterFactories = ArrayList<CallAdapter.Factory>(callAdapterFactories)

        // Built-in converters first, then ours, then the platform defaults (the builder adds both)
        val allConverterFactories = ArrayList<Converter.Factory>(converterFactories.size)
        allConverterFactories.addAll(converterFactories)

        // The client set here is the one that ApiService calls go through, so its interceptors and
        // timeouts apply to every request.
        return builder.client(httpClient).baseUrl(baseUrl)
            .apply { Collections.unmodifiableList(allConverterFactories).forEach { addConverterFactory(it) } }
            .apply { Collections.unmodifiableList(allCallAdapterFactories).forEach { addCallAdapterFactory(it) } }
            .build()
    }
}
