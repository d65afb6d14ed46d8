package apierrors

import callbacks.ErrorConsumer
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import source.WrappedDataSource

/**
 * Reads the error envelope of a failed call with the app's Retrofit converters.
 */
class ApiErrorsParser(val retrofitProvider: WrappedDataSource) {

    /**
     * For `onErrorResumeNext`: any error goes on as an [app.api.ApiException] with the server's
     * errors (callbacks.ErrorConsumer kind 8).
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> resume(): Function<Throwable, SingleSource<T>> = ErrorConsumer(this) as Function<Throwable, SingleSource<T>>
}
