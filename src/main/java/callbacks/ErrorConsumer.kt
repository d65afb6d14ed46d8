/*
 * Wraps one target object and an integer kind fixed by whichever constructor built it, so a single
 * class can serve as a transaction body, Rx consumer or function, Tasks continuation, analytics
 * logger or device listener. Each interface method switches on kind, casts the target and, where
 * needed, the incoming value to the types that kind expects, then forwards to them. Data moves one
 * way: cursor rows become dropped-event records, HTTP failures become a failed Single, remote
 * envelopes become app models, and Rx values or task outcomes are pushed into view models,
 * LiveData, latches or Crashlytics report files. The caller must invoke only the method that
 * matches the constructor used, because a mismatched pair reaches a cast that throws
 * ClassCastException.
 */
package callbacks

import android.bluetooth.BluetoothDevice
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.api.ApiException
import apierrors.ApiErrorsParser
import apierrors.ErrorEnvelopeType
import bluetooth.DeviceFoundListener
import connection.ConnectionHandler
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import global.grasp.app.data.model.common.Error
import global.grasp.app.data.model.common.ErrorCode
import global.grasp.app.data.model.common.Errors
import global.grasp.app.remote.model.common.RemoteEnvelope
import global.grasp.app.remote.model.common.RemoteErrorsMeta
import global.grasp.app.remote.model.grasp.RemoteGraspInfo
import global.grasp.app.remote.model.user.RemoteUserTokenModel
import global.grasp.app.ui.scanner.Scanner
import app.dashboard.DashboardViewModel
import app.grasp.model.GraspInfo
import app.dashboard.GraspState
import java.io.File
import java.lang.reflect.Type
import java.util.concurrent.CountDownLatch
import repository.GraspRepository
import repository.UserRepository
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId
import app.squeeze.SqueezeManager
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger
import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import retrofit2.HttpException

// kind selects which of the wrapped callbacks runs. produce() and apply(cursor) also stand for
// SQLiteEventStore.Producer and Function, which transport-runtime keeps package-private.
class ErrorConsumer private constructor(val kind: Int, val target: Any) :
    SynchronizationGuard.CriticalSection<Any?>, AnalyticsEventLogger, Continuation<Any?, Any?>,
    DeviceFoundListener, Consumer<Any?>, Function<Any?, Any?> {

    /**
     * Each secondary constructor pins the kind that apply, accept and then dispatch on, so the
     * kind number and the target type always arrive together.
     */
    constructor(liveData: MutableLiveData<Throwable>) : this(12, liveData)

    constructor(source: EventStore) : this(0, source)

    constructor(store: SQLiteEventStore) : this(2, store)

    constructor(manager: SqueezeManager) : this(1, manager)

    constructor(database: SQLiteDatabase) : this(6, database)

    constructor(parser: ApiErrorsParser) : this(8, parser)

    constructor(scanner: Scanner) : this(13, scanner)

    constructor(repository: GraspRepository) : this(9, repository)

    constructor(repository: UserRepository) : this(10, repository)

    constructor(latch: CountDownLatch) : this(5, latch)

    constructor(viewModel: DashboardViewModel) : this(11, viewModel)

    constructor(receiver: AnalyticsDeferredProxy) : this(3, receiver)

    constructor(coordinator: SessionReportingCoordinator) : this(4, coordinator)

    constructor(handler: ConnectionHandler) : this(7, handler)

    /**
     * Ignores kind and always casts the target to EventStore, so it only works on an instance built
     * from an EventStore.
     */
    override fun execute(): Any? {
        return (target as EventStore).cleanUp()
    }

    /**
     * Serves kinds 2, 8, 9 and 10; any kind other than 2, 8 or 9 falls to the last branch and is
     * treated as a UserRepository target. Kind 9 reads only the value and never touches its
     * GraspRepository target.
     */
    override fun apply(value: Any): Any? {

        return when (kind) {
            2 -> {
                val store = target as SQLiteEventStore
                val cursor = value as Cursor
                // Reads rows from the cursor's current position to the end, taking the dropped
                // count from column 0 and the log source from column 1; a row (3, "src") records 3
                // events dropped for "src" with reason MAX_RETRIES_REACHED.
                while (cursor.moveToNext()) {
                    store.recordLogEventDropped(cursor.getInt(0).toLong(), LogEventDropped.Reason.MAX_RETRIES_REACHED, cursor.getString(1))
                }
                // The loop's effect is the whole result, so the function returns null.
                null
            }
            8 -> {
                val parser = target as ApiErrorsParser
                val error = value as Throwable
                val retrofitProvider = parser.retrofitProvider
                // Only an HttpException carries a response. Any other Throwable falls through to an empty
                // envelope.
                val response = (error as? HttpException)?.response()
                val errorBodyEnvelope =
                    if (response != null) {
                        var r: Any? = null
                        // The body is parsed only when the response is not successful and an error body is
                        // present.
                        if (!response.isSuccessful)
                            if (response.errorBody() != null)
                                try {
                                    val type: Type = ErrorEnvelopeType().type
                                    // Uses Retrofit's converter for the error envelope type with
                                    // no annotations to turn the raw error body into a
                                    // RemoteEnvelope.
                                    r = retrofitProvider.retrofit.responseBodyConverter<Any>(type, arrayOf<Annotation>()).convert(response.errorBody()!!)
                                } catch (e: Exception) {
                                    // falls back to an empty envelope below
                                }
                        // A successful response, a missing body or a conversion failure all leave
                        // r null, so a blank envelope is made by reflection, which requires
                        // RemoteEnvelope to have a no-argument constructor.
                        r ?: RemoteEnvelope::class.java.newInstance()
                    } else RemoteEnvelope::class.java.newInstance()
                // An envelope without meta yields a default RemoteErrorsMeta, so the mapping below
                // always has something to read.
                val meta = (errorBodyEnvelope as RemoteEnvelope<*, *>).meta as RemoteErrorsMeta? ?: RemoteErrorsMeta()
                // Null hasErrors becomes false, a null error list becomes empty and null reasons
                // become an empty list; each code is uppercased and matched by enum name, so
                // "resource_does_not_exist_error" gives RESOURCE_DOES_NOT_EXIST_ERROR, while a
                // null or unknown code gives DEFAULT_ERROR.
                val errors1 = Errors(
                    meta.hasErrors ?: false,
                    meta.errors?.map { remoteError ->
                        val code = remoteError.code?.run { try {ErrorCode.valueOf(uppercase())} catch (e: IllegalArgumentException) { ErrorCode.DEFAULT_ERROR } } ?: ErrorCode.DEFAULT_ERROR
                        Error(code, remoteError.reasons ?: emptyList()) }?.toList() ?: emptyList())

                // The failure is returned inside a Single that errors with an ApiException holding
                // both the original throwable and the parsed errors, instead of being thrown.
                Single.error<Any>(ApiException(error, errors1))
            }
            9 -> {
                // The non-null assertion throws NullPointerException when the envelope has no
                // data.
                val info = (value as RemoteEnvelope<*, *>).data!! as RemoteGraspInfo

                // Null id, name, color and UUID become empty strings; the three organization
                // fields are passed through unchanged.
                GraspInfo(info.graspId ?: "", info.graspName ?: "",
                    info.graspColor ?: "", info.physicalGraspUuid ?: "",
                    info.organizationId, info.organizationName, info.organizationLogoUrl)
            }
            else -> {
                val repository = target as UserRepository
                repository.mapper.map((value as RemoteEnvelope<*, *>).data!! as RemoteUserTokenModel)
            }
        }
    }

    override fun accept(value: Any?) {
        when (kind) {
            7 -> {
                val handler = target as ConnectionHandler
                // The incoming value is ignored; the primary handler is updated and then the
                // secondary one is reset, both with null.
                handler.primaryHandler.update(null)
                handler.secondaryHandler.reset(null)
            }
            11 -> {
                val viewModel = target as DashboardViewModel
                // The grasp info fetched for the selected grasp is shown as its basic data.
                val info = value as GraspInfo
                // The organization id in GraspInfo is not carried into GraspBasicData.
                viewModel.graspState.value = GraspState.GraspBasicData(info.graspId, info.graspName,
                    info.graspColor, info.physicalGraspUuid, info.organizationName, info.organizationLogoUrl)
            }
            // Uses LiveData's value setter, so this consumer must run on the main thread.
            12 -> (target as MutableLiveData<Throwable>).value = value as Throwable
            else -> {
                val scanner = target as Scanner
                // Every kind other than 7, 11 and 12 lands here and reports a scan failure,
                // ignoring the value.
                scanner.onScanFailed()
            }
        }
    }

    /**
     * The proxy's current logger is read on every call, so events go to whichever logger the proxy
     * holds at that moment.
     */
    override fun logEvent(name: String, bundle: Bundle?) {
        (target as AnalyticsDeferredProxy).analyticsEventLogger.logEvent(name, bundle)
    }

    override fun then(task: Task<Any?>): Any? {
        return when (kind) {
            4 -> {
                if (task.isSuccessful) {
                    val report = task.result as CrashlyticsReportWithSessionId
                    val logger = Logger.getLogger()
                    logger.d("Crashlytics report successfully enqueued to DataTransport: " + report.sessionId)
                    val file: File = report.reportFile
                    // The report file is deleted only after the report has been enqueued; a failed
                    // delete is logged as a warning but the result stays true.
                    if (file.delete())
                        logger.d("Deleted report file: " + file.path)
                    else
                        logger.w("Crashlytics could not delete report file: " + file.path)
                    true
                } else {
                    Log.w(
                        "FirebaseCrashlytics",
                        "Crashlytics report could not be enqueued to DataTransport",
                        task.exception
                    )
                    // On failure the file is kept and the continuation yields false, with the
                    // task's exception passed to the warning log.
                    false
                }
            }
            else -> {
                val latch = target as CountDownLatch
                // The task's outcome is ignored, so the latch is counted down whether the task
                // succeeded or failed.
                latch.countDown()
                null
            }
        }
    }

    override fun onDeviceFound(device: BluetoothDevice) {
        val manager = target as SqueezeManager
        // Any found device clears the searching flag; the device itself is not used.
        manager.searching = false
    }

    fun produce(): Any? {
        val database = target as SQLiteDatabase
        // Starts a transaction and returns nothing, so the caller must later end it on the same
        // database.
        database.beginTransaction()
        return null
    }
}
