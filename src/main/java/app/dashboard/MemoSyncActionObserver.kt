/*
 * Handles the sync action tagged "upload_memo". On confirmation, it turns the cached observations
 * into a stream of sync view states handled by SyncStateConsumer and marks the timeline as
 * syncing. On cancellation, it restores the clear and transfer buttons. The subscription is added
 * to the dashboard's viewCleaner.
 */
package app.dashboard

import com.google.android.material.button.MaterialButton
import global.grasp.R
import global.grasp.app.data.model.observation.CreateObservation
import global.grasp.app.ui.dashboard.Dashboard
import global.grasp.app.ui.visualisation.timeline.MemoTimeline
import app.sync.DashboardSyncAction
import app.rx.SyncStateConsumer
import app.sync.SyncObservationsRequest
import app.timeline.MemoTimelineData
import io.reactivex.Observable

class MemoSyncActionObserver(requestKey: String, private val dashboard: Dashboard) :
    Function1<DashboardSyncAction?, Unit> {
    override fun invoke(p1: DashboardSyncAction?) {
        // Null actions and actions with any other tag return early without touching a view.
        if (p1 == null || p1.tag != "upload_memo") {
            return
        }

        when (p1) {
            is DashboardSyncAction.Confirmed -> {
                dashboard.viewCleaner.add(
                    (if (dashboard.dashboardViewModel.observations.isNotEmpty()) {
                        // Each cached observation is copied into a CreateObservation carrying only
                        // its amplitudes and time.
                        val observations = dashboard.dashboardViewModel.observations.map {
                            CreateObservation(
                                it.amplitudes,
                                it.time
                            )
                        }
                        val token = dashboard.dashboardViewModel.graspToken

                        // A missing token, like a missing progress below, yields one FatalError
                        // instead of a request.
                        if (token == null) {
                            Observable.just<DashboardSyncViewState>(DashboardSyncViewState.FatalError)
                        } else {
                            val progress = dashboard.dashboardViewModel.progress
                            if (progress != null) {
                                val request = SyncObservationsRequest(
                                    token = token,
                                    observations = observations,
                                    progress = progress
                                )

                                // The emitted order is Loading first, then SyncCompletedState once
                                // the use case finishes; an error from the request is turned into
                                // a single OnError state, so the stream does not end with an
                                // error.
                                dashboard.dashboardViewModel.syncObservationsUseCase.execute(
                                    request
                                ).andThen(
                                    Observable.just<DashboardSyncViewState>(DashboardSyncViewState.SyncCompletedState)
                                ).onErrorReturn {
                                    OnError(it)
                                }.startWith(DashboardSyncViewState.Loading)
                            } else {
                                Observable.just<DashboardSyncViewState>(DashboardSyncViewState.FatalError)
                            }
                        }

                    } else {
                        // With no cached observations nothing is emitted, so SyncStateConsumer
                        // gets no state, yet the timeline below is still set to Syncing.
                        Observable.empty<DashboardSyncViewState>()
                    }).subscribe(
                        SyncStateConsumer(dashboard)
                    )
                )

                // Uses view with safe calls, so when the dashboard has no view the timeline update
                // is skipped.
                dashboard.view?.findViewById<MemoTimeline>(
                    R.id.memo_timeline
                )?.setData(MemoTimelineData.Syncing)
            }
            is DashboardSyncAction.Cancelled -> {
                // Cancelling re-enables clear and transfer only if cached observations remain.
                dashboard.requireView()
                    .findViewById<MaterialButton>(R.id.memo_clear_data_action).isEnabled =
                    dashboard.dashboardViewModel.observations.isNotEmpty()
                dashboard.transferButton.isEnabled = dashboard.dashboardViewModel.observations.isNotEmpty()
            }
        }
    }
}
