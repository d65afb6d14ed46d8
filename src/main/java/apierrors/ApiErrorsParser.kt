package apierrors

import global.grasp.app.data.model.common.Error
import global.grasp.app.data.model.common.ErrorCode
import global.grasp.app.data.model.common.Errors
import global.grasp.app.remote.model.common.RemoteEnvelope
import global.grasp.app.remote.model.common.RemoteErrorsMeta
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import retrofit2.HttpException
import source.WrappedDataSource

/**
 * Reads the error envelope of a failed call with the app's Retrofit converters.
 */
class ApiErrorsParser(val retrofitProvider: WrappedDataSource) {

    /**
     * For `onErrorResumeNext`: any error goes on as an [ApiErrorException] with the server's
     * errors. This is `callbacks.ErrorConsumer` kind 8, kept here until that file compiles.
     */
    fun <T> resume(): Function<Throwable, SingleSource<T>> = Function { error ->
        val response = (error as? HttpException)?.response()
        val envelope = response?.errorBody()?.takeIf { !response.isSuccessful }?.let { body ->
            try {
                retrofitProvider.retrofit.responseBodyConverter<Any>(ErrorEnvelopeType().type, arrayOf()).convert(body)
            } catch (e: Exception) {
                null
            }
        } as RemoteEnvelope<*, *>? ?: RemoteEnvelope<Any, Any>()
        val meta = envelope.meta as RemoteErrorsMeta? ?: RemoteErrorsMeta()
        val errors = Errors(meta.hasErrors ?: false, meta.errors?.map { remoteError ->
            val code = remoteError.code?.run { try { ErrorCode.valueOf(uppercase()) } catch (e: IllegalArgumentException) { ErrorCode.DEFAULT_ERROR } } ?: ErrorCode.DEFAULT_ERROR
            Error(code, remoteError.reasons ?: emptyList())
        } ?: emptyList())
        Single.error(ApiErrorException(error, errors))
    }
}
