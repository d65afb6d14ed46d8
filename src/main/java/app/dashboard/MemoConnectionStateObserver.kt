/*
 * Reacts to each connection state of the memo device by updating dashboard views and the dashboard
 * view model. Connecting, connected and disconnecting update the small title, while a lost
 * connection or a disconnect request sends the user back to the scanner. Other states handle
 * battery, grasp selection, observations, the timeline and live mode. Values written to the view
 * model here include the battery level, observations, grasp token and progress.
 * GraspInfoStateObserver and MemoSyncActionObserver read those values later, so they always see
 * what the latest matching state delivered. Several states, and any unlisted ones via else, change
 * nothing.
 */
package app.dashboard

import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import global.grasp.R
import global.grasp.app.ui.dashboard.Dashboard
import global.grasp.app.ui.visualisation.LiveModeVisualisation
import global.grasp.app.ui.visualisation.timeline.MemoTimeline
import app.bluetooth.scan.MemoConnectionState
import callbacks.ErrorConsumer
import callbacks.PairedCallback
import app.timeline.MemoTimelineData
import io.reactivex.rxkotlin.addTo

class MemoConnectionStateObserver(private val dashboard: Dashboard) :
    Function1<MemoConnectionState?, Unit> {
    override fun invoke(p1: MemoConnectionState?) {
        when (p1) {
            MemoConnectionState.MemoConnectionConnecting -> {
                dashboard.requireView()
                    .findViewById<AppCompatTextView>(R.id.memo_small_title).text =
                    dashboard.getString(R.string.memo_small_title_connecting)
            }
            // These states, like Settled, Closed and MemoReadyState below, leave the screen
            // unchanged.
            MemoConnectionState.MemoConnectionUnavailable, MemoConnectionState.MemoConnectionDisconnected -> {
            }
            MemoConnectionState.MemoConnectionConnected -> {
                // A connection makes the memo info card and the live-mode sub-panel visible before
                // the title switches to "connected to".
                dashboard.binding.memoInfoCard.visibility =
                    View.VISIBLE
                ViewUtils.setViewVisibility(dashboard, R.id.sub_component_live_mode, true)
                dashboard.requireView()
                    .findViewById<AppCompatTextView>(R.id.memo_small_title).text =
                    dashboard.getString(R.string.memo_small_title_connected_to)
            }
            MemoConnectionState.MemoConnectionDisconnecting -> {
                dashboard.requireView()
                    .findViewById<AppCompatTextView>(R.id.memo_small_title).text =
                    dashboard.getString(R.string.memo_small_title_disconnecting)
            }

            MemoConnectionState.MemoConnectionSettled -> {
            }

            // The user is sent to the scanner first, and a long snackbar then explains why; its OK
            // action has an empty handler, so tapping it only dismisses the snackbar.
            MemoConnectionState.MemoConnectionLost -> {
                dashboard.navigateToScanner()
                val snackbar = Snackbar.make(
                    dashboard.requireView().findViewById(R.id.root_dashboard),
                    dashboard.getString(R.string.message_connection_lost),
                    Snackbar.LENGTH_LONG
                )
                snackbar.setAction(R.string.message_connection_lost_action_ok) { }
                snackbar.show()
            }

            MemoConnectionState.MemoConnectionClosed -> {
            }

            is MemoConnectionState.MemoDisconnectRequested -> {
                dashboard.navigateToScanner()
            }

            MemoConnectionState.MemoReadyState -> {
            }

            is MemoConnectionState.MemoState -> {
                // The level is shown at once and also cached, so GraspInfoStateObserver can
                // restore the indicator when basic grasp data arrives later.
                dashboard.updateBatteryIndicator(p1.batteryLevel)
                dashboard.dashboardViewModel.batteryLevel = p1.batteryLevel
            }

            is MemoConnectionState.LiveModeSample -> {
                // Each live sample is appended together with the visualisation's current offset
                // and scale; nothing removes samples here, so the list grows for as long as
                // samples arrive.
                val visualisation = dashboard.requireView().findViewById<LiveModeVisualisation>(
                    R.id.memo_live_mode_visualization
                )
                visualisation.samples.add(
                    visualisation.Sample(p1.value, visualisation.offset, visualisation.scale)
                )
            }
            is MemoConnectionState.MemoGraspSelected -> {
                val viewModel = dashboard.dashboardViewModel
                val graspToken = p1.graspToken
                // only reload the grasp info when another grasp was selected
                if (viewModel.graspToken != graspToken) {
                    viewModel.graspToken = graspToken
                    // A null token still replaces the stored one but starts no request, so
                    // selecting any non-null token afterwards reloads; for example, stored "A",
                    // then null, then "A" again loads "A" twice.
                    if (graspToken != null) {
                        // Loading is published before the request so the info panel stays hidden
                        // until the consumers passed to subscribe handle the result; the
                        // subscription joins compositeDisposable with the view model's other
                        // subscriptions.
                        viewModel.graspState.value = GraspState.Loading
                        viewModel.getGraspInfoUseCase.execute(graspToken)
                            .subscribe(
                                ErrorConsumer(viewModel),
                                PairedCallback(viewModel, graspToken)
                            )
                            .addTo(viewModel.compositeDisposable)
                        viewModel.fetchGraspToken(graspToken)
                    }
                }
                // Progress is stored on every selection, even when the token is unchanged;
                // MemoSyncActionObserver turns a confirmed upload into FatalError while it is
                // null.
                dashboard.dashboardViewModel.progress = p1.progress
            }

            is MemoConnectionState.MemoObservationsUpdated -> {
                dashboard.requireView().findViewById<MemoTimeline>(
                    R.id.memo_timeline
                ).apply {
                    setObservations(p1.observations)
                }
                // This cached list is what GraspInfoStateObserver redraws and
                // MemoSyncActionObserver uploads, so it is updated together with the timeline.
                dashboard.dashboardViewModel.observations = p1.observations
                // Transfer and clear are enabled only for a non-empty list.
                dashboard.transferButton.isEnabled = p1.observations.isNotEmpty()
                dashboard.requireView().findViewById<MaterialButton>(R.id.memo_clear_data_action)
                    .isEnabled = p1.observations.isNotEmpty()
            }
            MemoConnectionState.MemoTimelineShown -> {
                dashboard.requireView().findViewById<MemoTimeline>(
                    R.id.memo_timeline
                ).apply {
                    visibility = View.VISIBLE
                    setData(MemoTimelineData.Updating)
                }
            }
            // Both buttons are disabled, but unlike MemoObservationsReset the cached observations
            // in the view model are left in place.
            MemoConnectionState.MemoTimelineCleared -> {
                dashboard.transferButton.isEnabled = false
                dashboard.requireView().findViewById<MaterialButton>(R.id.memo_clear_data_action).isEnabled = false

                dashboard.requireView().findViewById<MemoTimeline>(R.id.memo_timeline).apply {
                    visibility = View.VISIBLE
                    setData(MemoTimelineData.Empty)
                }
                dashboard.requireView().findViewById<MemoTimeline>(R.id.memo_timeline)
                    .setData(MemoTimelineData.Cleared)
            }
            MemoConnectionState.MemoClearEnabled -> {
                dashboard.requireView().findViewById<MaterialButton>(R.id.memo_clear_data_action).isEnabled = true
            }
            // Emptying the cache means a later upload confirmation emits nothing and
            // GraspInfoStateObserver keeps both buttons disabled.
            MemoConnectionState.MemoObservationsReset -> {
                dashboard.dashboardViewModel.observations = arrayListOf()
                dashboard.transferButton.isEnabled = false
                dashboard.requireView().findViewById<MaterialButton>(R.id.memo_clear_data_action).isEnabled = false

                dashboard.requireView().findViewById<MemoTimeline>(R.id.memo_timeline)
                    .setData(MemoTimelineData.Cleared)
            }

            // Live mode swaps the timeline for the live visualisation; the timeline becomes
            // INVISIBLE rather than GONE, so it keeps its layout space.
            MemoConnectionState.LiveModeEntered -> {
                dashboard.requireView().findViewById<LiveModeVisualisation>(
                    R.id.memo_live_mode_visualization
                ).apply {
                    visibility = View.VISIBLE
                }
                dashboard.requireView().findViewById<MemoTimeline>(
                    R.id.memo_timeline
                ).apply {
                    visibility = View.INVISIBLE
                }
                ViewUtils.setViewVisibility(
                    dashboard,
                    R.id.component_grasp_info,
                    false
                )

                // The screen stays on for the live session; if the activity or its window is null,
                // the flag is skipped, and LiveModeExited clears it again.
                dashboard.activity?.window?.addFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                )
            }
            MemoConnectionState.LiveModeExited -> {
                dashboard.requireView().findViewById<LiveModeVisualisation>(
                    R.id.memo_live_mode_visualization
                ).apply {
                    visibility = View.INVISIBLE
                }
                dashboard.requireView().findViewById<MemoTimeline>(
                    R.id.memo_timeline
                ).apply {
                    visibility = View.VISIBLE
                }
                // The info panel returns only when tokenRequested is true, that is, after basic
                // grasp data was shown; after an unknown grasp, or before any data, it stays
                // hidden.
                dashboard.requireView().findViewById<View>(R.id.component_grasp_info).visibility = if(!dashboard.dashboardViewModel.tokenRequested) {
                    View.GONE
                } else {
                    View.VISIBLE
                }

                dashboard.activity?.window?.clearFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                )
            }
            else -> {
            }
        }
    }
}
