/*
 * Builds the shared Gson used by Retrofit's converter, setting the date layout, snake_case JSON
 * names and custom adapters for Timestamp and Organization.
 */
package app.di

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import global.grasp.app.remote.model.organization.Organization
import time.Timestamp

object GsonFactory : (Scope, ParametersHolder) -> Gson {
    override fun invoke(scoped: Scope, parametersHolder: ParametersHolder): Gson {
        // With LOWER_CASE_WITH_UNDERSCORES, a field named createdAt is written and read as
        // created_at.
        return GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZ")
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .registerTypeAdapter(Timestamp::class.java, TimestampSerializer)
            .registerTypeAdapter(Timestamp::class.java, TimestampDeserializer)
            .registerTypeAdapter(Organization::class.java, OrganizationDeserializer)
            .create()
    }
}
