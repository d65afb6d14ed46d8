package api

import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Reads an empty response body as null; any other body goes to the next converter.
 */
class ResponseConverterFactory : Converter.Factory() {
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        // This skips this factory, so the converters added after it do the real reading.
        val next = retrofit.nextResponseBodyConverter<Any>(this, type, annotations)
        // contentLength is -1 when unknown, so only a declared empty body becomes null.
        return Converter<ResponseBody, Any?> { body -> if (body.contentLength() == 0L) null else next.convert(body) }
    }
}
