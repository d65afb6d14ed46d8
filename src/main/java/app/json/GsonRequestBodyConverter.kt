package app.json

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import f8.f_2
import f8.g_2
import j9.j_2
import java.io.OutputStreamWriter
import java.nio.charset.Charset
import t7.c0_2
import t7.x_2

/**
 * Serializes a value to UTF-8 JSON using the given adapter.
 */
class GsonRequestBodyConverter<T>(
    val gson: Gson,
    val adapter: TypeAdapter<T>,
) : j_2 {

    companion object {
        @JvmField
        val mediaType = x_2.b("application/json; charset=UTF-8")
        @JvmField
        val charset = Charset.forName("UTF-8")
    }

    @Suppress("UNCHECKED_CAST")
    override fun a(value: Any?): Any {
        val buffer = f_2()
        val writer =
            OutputStreamWriter(g_2(buffer), charset)
        val jsonWriter = gson.newJsonWriter(writer)
        adapter.write(jsonWriter, value as T)
        // Closing the JSON writer flushes the buffered characters into the buffer; reading the
        // buffer before this would miss the tail of the output.
        jsonWriter.close()
        return c0_2(buffer.W(), mediaType)
    }
}
