/*
 * Koin definition that asks the container's Retrofit instance to generate an ApiService
 * implementation.
 */
package app.di

import org.koin.core.definition.Definition
import retrofit2.Retrofit
import service.ApiService

object ApiProxyDefinition {
    val instance: Definition<ApiService> = {
        get<Retrofit>().create(ApiService::class.java)
    }
}
