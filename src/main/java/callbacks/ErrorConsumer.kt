package callbacks

import android.bluetooth.BluetoothDevice
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.t_2
import apierrors.ApiErrorException
import apierrors.ApiErrorsParser
import apierrors.ErrorEnvelopeType
import bluetooth.DeviceFoundListener
import connection.ConnectionHandler
import store.d_2
import store.s_2
import global.grasp.app.data.model.common.Error
import global.grasp.app.data.model.common.ErrorCode
import global.grasp.app.data.model.common.Errors
import global.grasp.app.remote.model.common.RemoteEnvelope
import global.grasp.app.remote.model.common.RemoteErrorsMeta
import global.grasp.app.remote.model.grasp.RemoteGraspInfo
import global.grasp.app.remote.model.user.RemoteUserTokenModel
import global.grasp.app.ui.scanner.Scanner
import graspdetails.GraspViewModel
import graspmodel.Grasp
import graspmodel.GraspResponse
import java.io.File
import java.lang.reflect.Type
import java.util.concurrent.CountDownLatch
import repository.GraspRepository
import repository.UserRepository
import s3.j0_2
import s3.x_2
import app.squeeze.SqueezeManager

// kind selects which of the wrapped callbacks runs
class ErrorConsumer private constructor(val kind: Int, val target: Any) :
    e2.b_2.a_2<Any?>, s_2.d_2<Any?>, s_2.b_2<Any?, Any?>, q3.a_2, q2.a_2<Any?, Any?>,
    DeviceFoundListener, u6.b_2<Any?>, u6.c_2<Any?, Any?> {

    constructor(liveData: t_2<Throwable>) : this(12, liveData)

    constructor(source: d_2) : this(0, source)

    constructor(store: s_2) : this(2, store)

    constructor(parser: ApiErrorsParser) : this(8, parser)

    constructor(scanner: Scanner) : this(13, scanner)

    constructor(repository: GraspRepository) : this(9, repository)

    constructor(repository: UserRepository) : this(10, repository)

    constructor(latch: CountDownLatch) : this(5, latch)

    constructor(viewModel: GraspViewModel) : this(11, viewModel)

    constructor(receiver: o3.b_2) : this(3, receiver)

    constructor(coordinator: j0_2) : this(4, coordinator)

    constructor(handler: ConnectionHandler) : this(7, handler)

    /**
     * Ignores kind and always casts the target to d_2, so it only works on an instance built from
     * a d_2.
     */
    override fun a(): Any? {
        return (target as d_2).j()
    }

    override fun b(value: Any?): Any? {

        // Kinds 2, 8 and 9 are matched explicitly. Any other kind maps a user token through the
        // UserRepository.
        return when (kind) {
            2 -> {
                val store = target as s_2
                val cursor = value as Cursor
                // Reads column 0 as an int id and column 1 as a string. Every row is marked as
                // having reached max retries.
                while (cursor.moveToNext()) {
                    store.e(cursor.getInt(0), a2.c_2.a_2.MAX_RETRIES_REACHED, cursor.getString(1))
                }
                null
            }
            8 -> {
                val parser = target as ApiErrorsParser
                val error = value as Throwable
                val retrofitProvider = parser.retrofitProvider
                // Only a j9.l_2 carries a response. Any other Throwable falls through to an empty
                // envelope.
                val response = (error as? j9.l_2)?.e
                val errorBodyEnvelope =
                    if (response != null) {
                        var r: Any? = null
                        // The body is parsed only when response.a() is false and an error body is
                        // present.
                        if (!response.a())
                            if (response.c != null)
                                try {
                                    val type: Type = ErrorEnvelopeType().type
                                    r = retrofitProvider.retrofit.e<Any>(type, arrayOf<Annotation>()).a(response.c!!)
                                } catch (e: Exception) {
                                    // falls back to an empty envelope below
                                }
                        // A parse failure or a missing body both yield an empty RemoteEnvelope
                        // made by reflection, so the envelope below is never null.
                        r ?: RemoteEnvelope::class.java.newInstance()
                    } else RemoteEnvelope::class.java.newInstance()
                // Missing meta becomes a default RemoteErrorsMeta. A null hasErrors then counts as
                // false and null errors as an empty list.
                val meta = (errorBodyEnvelope as RemoteEnvelope<*, *>).meta as RemoteErrorsMeta? ?: RemoteErrorsMeta()
                // Codes are uppercased before lookup, so "resource_does_not_exist_error" maps to
                // RESOURCE_DOES_NOT_EXIST_ERROR. Unknown or null codes become DEFAULT_ERROR, and
                // null reasons become an empty list.
                val errors1 = Errors(
                    meta.hasErrors ?: false,
                    meta.errors?.map { remoteError ->
                        val code = remoteError.code?.run { try {ErrorCode.valueOf(uppercase())} catch (e: IllegalArgumentException) { ErrorCode.DEFAULT_ERROR } } ?: ErrorCode.DEFAULT_ERROR
                        Error(code, remoteError.reasons ?: emptyList()) }?.toList() ?: emptyList())

                // Wraps the original error together with the parsed Errors.
                d7.b_2<Any>(w6.a_2.e_2(ApiErrorException(error, errors1)))
            }
            9 -> {
                // data must be non-null. A null payload throws here instead of producing a Grasp.
                val info = (value as RemoteEnvelope<*, *>).data!! as RemoteGraspInfo

                // A missing id, name, color or uuid becomes an empty string, while the
                // organization fields pass through unchanged.
                Grasp(info.graspId ?: "", info.graspName ?: "",
                    info.graspColor ?: "", info.physicalGraspUuid ?: "",
                    info.organizationId, info.organizationName, info.organizationLogoUrl)
            }
            else -> {
                val repository = target as UserRepository
                repository.mapper.map((value as RemoteEnvelope<*, *>).data!! as RemoteUserTokenModel)
            }
        }
    }

    override fun c(value: Any?) {
        // Kinds 7, 11 and 12 are matched explicitly. Every other kind treats the target as a
        // Scanner.
        when (kind) {
            7 -> {
                val handler = target as ConnectionHandler
                // The primary handler is updated before the secondary one is reset, both with
                // null.
                handler.primaryHandler.update(null)
                handler.secondaryHandler.reset(null)
            }
            11 -> {
                val viewModel = target as GraspViewModel
                viewModel.graspData.j((value as GraspResponse).data)
            }
            12 -> (target as t_2<Throwable>).j((value as Throwable))
            else -> {
                val scanner = target as Scanner
                scanner.onScanFailed()
            }
        }
    }

    override fun d(name: String?, bundle: Bundle?) {
        (target as o3.b_2).b.d(name, bundle)
    }

    override fun e(task: q2.g_2<Any?>): Any? {
        return when (kind) {
            // Returns whether the report was enqueued. A failed file delete is only logged and
            // still returns true.
            4 -> {
                if (task.k()) {
                    val report = task.h() as x_2
                    val logger = p3.d_2.a
                    logger.b("Crashlytics report successfully enqueued to DataTransport: " + report.c())
                    val file: File = report.b()
                    if (file.delete())
                        logger.b("Deleted report file: " + file.path)
                    else
                        logger.e("Crashlytics could not delete report file: " + file.path)
                    true
                } else {
                    // The task's exception is logged as the throwable.
                    Log.w(
                        "FirebaseCrashlytics",
                        "Crashlytics report could not be enqueued to DataTransport",
                        task.g()
                    )
                    false
                }
            }
            else -> {
                // Every other kind releases one latch waiter and yields null.
                val latch = target as CountDownLatch
                latch.countDown()
                null
            }
        }
    }

    override fun onDeviceFound(device: BluetoothDevice) {
        val manager = target as SqueezeManager
        manager.searching = false
    }

    override fun g(): Any? {
        val database = target as SQLiteDatabase
        // The transaction stays open after this returns, and ending it happens outside this
        // method.
        database.beginTransaction()
        return null
    }
}
