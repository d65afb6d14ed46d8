/*
 * Holds two related objects plus a kind and forwards each interface callback to them. Kinds 0 and
 * 1 run as a synchronized critical section that writes to an event or metrics store, kind 2 fans
 * one deferred provider out to two handlers, kind 3 completes a Crashlytics task when transport
 * scheduling finishes, and kind 4 turns an Rx error into dashboard state. Each method serves only
 * its own kinds, and calling it on an instance built for another kind ends in a failing cast.
 */
package callbacks

import app.api.ApiException
import app.util.ErrorUtils.hasErrorCode
import global.grasp.app.data.model.common.ErrorCode
import app.dashboard.GraspState
import app.dashboard.DashboardViewModel
import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import io.reactivex.functions.Consumer

// kind selects which of the wrapped callbacks runs
class PairedCallback private constructor(val kind: Int, val first: Any?, val second: Any?) :
    SynchronizationGuard.CriticalSection<Any?>, Deferred.DeferredHandler<Any?>, Consumer<Any?>,
    TransportScheduleCallback {

    // Uploader keeps its stores private, so kinds 0 and 1 take the store they write to.
    constructor(source: EventStore, events: Iterable<*>) : this(0, source, events)

    constructor(source: ClientHealthMetricsStore, droppedEvents: Map<*, *>) : this(1, source, droppedEvents)

    /**
     * Both handlers receive the same provider, first and then second.
     */
    constructor(firstHandler: Deferred.DeferredHandler<Any?>, secondHandler: Deferred.DeferredHandler<Any?>) : this(2, firstHandler, secondHandler)

    constructor(viewModel: DashboardViewModel, graspPhysicalUuid: String) : this(4, viewModel, graspPhysicalUuid)

    constructor(completionSource: TaskCompletionSource<CrashlyticsReportWithSessionId>, report: CrashlyticsReportWithSessionId) : this(3, completionSource, report)

    override fun execute(): Any? {
        when (kind) {
            // The whole iterable of persisted events is passed to recordSuccess in a single call.
            0 -> (first as EventStore).recordSuccess(second as Iterable<PersistedEvent>)
            else -> {
                val source = first as ClientHealthMetricsStore
                val f = second as Map<*, *>
                for (entry in f) {
                    // Each entry maps a log source to a count, and the Int is widened to Long; an
                    // entry "src" to 2 records 2 drops for "src" with reason INVALID_PAYLOD.
                    source.recordLogEventDropped((entry.value as Int).toLong(), LogEventDropped.Reason.INVALID_PAYLOD, entry.key as String)
                }
            }
        }
        // Both store kinds are run only for their side effects, so the section yields null.
        return null
    }

    override fun onSchedule(exception: Exception?) {
        val completionSource = first as TaskCompletionSource<CrashlyticsReportWithSessionId>
        val report = second as CrashlyticsReportWithSessionId
        // The try variants return false instead of throwing when the task is already complete, so
        // a repeated schedule callback is harmless.
        if (exception != null) {
            completionSource.trySetException(exception)
        } else {
            completionSource.trySetResult(report)
        }
    }

    override fun accept(value: Any?) {
        val viewModel = first as DashboardViewModel
        val graspPhysicalUuid = second as String
        val error = value as Throwable
        // A Throwable that is not an ApiException arrives here as null.
        val notFound = hasErrorCode(error as? ApiException, ErrorCode.RESOURCE_DOES_NOT_EXIST_ERROR)
        // Only a RESOURCE_DOES_NOT_EXIST_ERROR ApiException marks the grasp as unknown under its
        // physical UUID; every other error, including one that is not an ApiException, sets
        // Failed.
        viewModel.graspState.value = if (notFound) GraspState.GraspUnknown(graspPhysicalUuid) else GraspState.Failed
    }

    override fun handle(provider: Provider<Any?>) {
        val firstHandler = first as Deferred.DeferredHandler<Any?>
        val secondHandler = second as Deferred.DeferredHandler<Any?>

        firstHandler.handle(provider)
        secondHandler.handle(provider)
    }
}
