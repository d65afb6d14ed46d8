package callbacks

import apierrors.ApiErrorException
import callbacks.k_2
import errorutil.hasErrorCode
import global.grasp.app.data.model.common.ErrorCode
import app.dashboard.GraspState
import graspdetails.GraspViewModel
import s3.x_2

// kind selects which of the wrapped callbacks runs
class PairedCallback private constructor(val kind: Int, val first: Any?, val second: Any?) :
    e2.b_2.a_2<Any?>, k4.a_2.a_3<Any?>, u6.b_2<Any?> {

    constructor(source: k_2, events: Iterable<*>) : this(0, source, events)

    constructor(source: k_2, droppedEvents: Map<*, *>) : this(1, source, droppedEvents)

    constructor(firstHandler: k4.a_2.a_3<Any?>, secondHandler: k4.a_2.a_3<Any?>) : this(2, firstHandler, secondHandler)

    constructor(viewModel: GraspViewModel, graspPhysicalUuid: String) : this(4, viewModel, graspPhysicalUuid)

    constructor(completionSource: q2.h_2<x_2>, report: x_2) : this(3, completionSource, report)

    /**
     * Kind 0 hands the event list to the source. Every other kind reads second as a map of dropped
     * events.
     */
    override fun a(): Any? {
        when (kind) {
            0 -> (first as k_2).c.l((second as Iterable<*>))
            else -> {
                val source = first as k_2
                val f = second as Map<*, *>
                for (entry in f) {
                    // Each entry needs an Int value and a String key, otherwise the casts throw
                    // ClassCastException. Every entry is reported as an invalid payload.
                    source.i.e((entry.value as Int), a2.c_2.a_2.INVALID_PAYLOD, entry.key as String)
                }
            }
        }
        return null
    }

    /**
     * Completes the source with the exception when there is one, otherwise with the report. It
     * never does both.
     */
    fun onSchedule(exception: Exception?) {
        val completionSource = first as q2.h_2<x_2>
        val report = second as x_2
        if (exception != null) {
            completionSource.a(exception)
        } else {
            completionSource.b(report)
        }
    }

    override fun c(value: Any?) {
        val viewModel = first as GraspViewModel
        val graspPhysicalUuid = second as String
        val error = value as Throwable
        // A Throwable that is not an ApiErrorException arrives here as null.
        val notFound = hasErrorCode(error as? ApiErrorException, ErrorCode.RESOURCE_DOES_NOT_EXIST_ERROR)
        // Only a resource-does-not-exist error carries the uuid into the state. Any other failure
        // becomes Failed.
        viewModel.state.j(if (notFound) GraspState.NotFound(graspPhysicalUuid) else GraspState.Failed)
    }

    override fun d(provider: k4.b_2<Any?>) {
        val firstHandler = first as k4.a_2.a_3<Any?>
        val secondHandler = second as k4.a_2.a_3<Any?>

        // Both handlers get the same provider, the first before the second.
        firstHandler.d(provider)
        secondHandler.d(provider)
    }
}
