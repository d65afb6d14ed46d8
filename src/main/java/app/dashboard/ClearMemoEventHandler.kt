/*
 * Handles the result of a confirmation dialog, and only results tagged "clear_memo" are handled;
 * null results and other tags do nothing. When the user confirms, it clears the memo through the
 * Bluetooth view model, empties the stored observations and resets the timeline to empty. When the
 * user cancels, it enables the clear and transfer buttons again (MemoClickListener disabled them
 * before opening the dialog), but only if observations remain.
 */
package app.dashboard

import global.grasp.R
import global.grasp.app.ui.dashboard.Dashboard
import global.grasp.app.ui.visualisation.timeline.MemoTimeline
import com.google.android.material.button.MaterialButton
import app.sync.DashboardSyncAction
import app.timeline.MemoTimelineData

@Suppress("UNUSED_PARAMETER")
class ClearMemoEventHandler(
    tag: String,
    val dashboard: Dashboard
): (DashboardSyncAction?) -> Unit {

    override fun invoke(request: DashboardSyncAction?) {
        if (request != null && request.tag == "clear_memo") {
            if (request is DashboardSyncAction.Confirmed) {
                dashboard.bluetoothViewModel.clearMemo()
                // With the list empty, a later cancel keeps both buttons disabled, because they
                // are enabled only when observations exist.
                dashboard.dashboardViewModel.observations = emptyList()
                (dashboard.findCachedViewById(R.id.memo_timeline) as MemoTimeline).setData(MemoTimelineData.Empty)
            } else if (request is DashboardSyncAction.Cancelled) {
                (dashboard.findCachedViewById(R.id.memo_clear_data_action) as MaterialButton).isEnabled =
                    !dashboard.dashboardViewModel.observations.isEmpty()
                // Both buttons follow the same rule, so they are enabled or disabled together.
                dashboard.transferButton.isEnabled = !dashboard.dashboardViewModel.observations.isEmpty()
            }
        }
    }
}
