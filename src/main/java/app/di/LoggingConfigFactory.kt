/*
 * Creates the HTTP logging interceptor, choosing BASIC (request line and response status) when
 * tracing is allowed and NONE otherwise.
 */
package app.di

import config.Initializer
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LoggingConfigFactory : (Scope, ParametersHolder) -> HttpLoggingInterceptor {
    override fun invoke(scoped: Scope, parametersHolder: ParametersHolder): HttpLoggingInterceptor {
        val interceptor = HttpLoggingInterceptor()
        // Initializer.config must be set before first resolution, or the !! throws.
        interceptor.level = if (Initializer.config!!.httpTracingAllowed) HttpLoggingInterceptor.Level.BASIC else HttpLoggingInterceptor.Level.NONE
        return interceptor
    }

}
