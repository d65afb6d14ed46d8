package app.di

import api.ApiService

object ApiServiceFactory : (h9.a_2, e9.a_2) -> ApiService {
    override fun invoke(scoped: h9.a_2, parametersHolder: e9.a_2): ApiService {
        // Built from the single shared Retrofit instance defined in the network module.
        return ApiService(scoped.b(j9.e0_2::class, null, null))
    }
}
