/*
 * Koin factory that builds the ApiService implementation from the root Retrofit singleton, so
 * ApiService inherits that Retrofit's client, converters and base URL.
 */
package app.di

import api.ApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

object ApiServiceFactory : (Scope, ParametersHolder) -> ApiService {
    override fun invoke(scoped: Scope, parametersHolder: ParametersHolder): ApiService {
        return scoped.get<Retrofit>(Retrofit::class, null, null).create(ApiService::class.java)
    }
}
