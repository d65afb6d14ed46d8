package app.di

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import global.grasp.app.remote.model.organization.Organization
import time.Timestamp

object GsonFactory : (h9.a_2, e9.a_2) -> Gson {
    override fun invoke(scoped: h9.a_2, parametersHolder: e9.a_2): Gson {
        return GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZ")
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .registerTypeAdapter(Timestamp::class.java, TimestampSerializer)
            .registerTypeAdapter(Timestamp::class.java, TimestampDeserializer)
            .registerTypeAdapter(Organization::class.java, OrganizationDeserializer)
            .create()
    }
}
