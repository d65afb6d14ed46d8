/*
 * Turns a JSON string into an Organization constant by exact, case-sensitive name match, falling
 * back to UNKNOWN for any unmatched string.
 */
package app.di

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import global.grasp.app.remote.model.organization.Organization
import java.lang.reflect.Type

object OrganizationDeserializer : JsonDeserializer<Any> {
    override fun deserialize(
        value: JsonElement,
        type: Type?,
        context: JsonDeserializationContext?
    ): Any {
        // A non-primitive value such as an object makes asJsonPrimitive throw.
        val title = Organization.values().find {
            (value.asJsonPrimitive.asString == it.name)
        }
        return title ?: Organization.UNKNOWN
    }

}
