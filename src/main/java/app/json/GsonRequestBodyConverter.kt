/*
 * Serializes a value to a UTF-8 JSON request body: the adapter writes through a Gson JSON writer
 * into an okio buffer, and the buffered bytes become the body.
 */
package app.json

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import java.io.OutputStreamWriter
import java.nio.charset.Charset
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import retrofit2.Converter

class GsonRequestBodyConverter<T>(
    val gson: Gson,
    val adapter: TypeAdapter<T>,
) : Converter<T, RequestBody> {

    companion object {
        @JvmField
        val mediaType = MediaType.get("application/json; charset=UTF-8")
        @JvmField
        val charset = Charset.forName("UTF-8")
    }

    override fun convert(value: T): RequestBody {
        val buffer = Buffer()
        val writer =
            OutputStreamWriter(buffer.outputStream(), charset)
        val jsonWriter = gson.newJsonWriter(writer)
        adapter.write(jsonWriter, value)
        // Closing flushes the writer into the buffer; reading the bytes before this could miss
        // output still held in the writers.
        jsonWriter.close()
        return RequestBody.create(mediaType, buffer.readByteString())
    }
}
