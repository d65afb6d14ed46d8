/*
 * Gson adapters that carry a Timestamp as ISO-8601 text, one for writing and one for reading.
 */
package app.di

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import org.joda.time.format.ISODateTimeFormat
import time.Timestamp

/** Writes a [Timestamp] as ISO-8601 text. */
object TimestampSerializer : JsonSerializer<Timestamp> {
    /**
     * Uses Joda's full date-time pattern with milliseconds and zone offset.
     */
    override fun serialize(src: Timestamp, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement =
        JsonPrimitive(ISODateTimeFormat.dateTime().print(src))
}

/** Reads ISO-8601 text as a [Timestamp], keeping its offset. */
object TimestampDeserializer : JsonDeserializer<Timestamp> {
    /**
     * withOffsetParsed keeps the offset found in the text instead of converting to the default
     * zone; text that does not parse makes Joda throw.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): Timestamp =
        ISODateTimeFormat.dateTimeParser().withOffsetParsed().parseDateTime(json.asString)
}
