package app.rx

import app.dashboard.DashboardSyncViewState
import app.dashboard.OnError
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import global.grasp.R
import global.grasp.app.ui.dashboard.Dashboard
import global.grasp.app.ui.visualisation.timeline.MemoTimeline
import io.reactivex.functions.Consumer

/**
 * Renders a memo upload on the dashboard: the buttons stay off while it runs, then the timeline
 * shows the observations again; a failed upload is reported in a snackbar.
 */
class SyncStateConsumer(private val dashboard: Dashboard) : Consumer<DashboardSyncViewState> {
    override fun accept(state: DashboardSyncViewState) {
        // With no view, for example after it is destroyed, the state is dropped.
        val view = dashboard.view ?: return
        val loading = state == DashboardSyncViewState.Loading
        // The list is read again for each state, so the buttons follow the current observations.
        val observations = dashboard.dashboardViewModel.observations
        view.findViewById<MaterialButton>(R.id.memo_clear_data_action).isEnabled =
            !loading && observations.isNotEmpty()
        dashboard.transferButton.isEnabled = !loading && observations.isNotEmpty()
        // While loading, the timeline keeps its old contents. It is refreshed only once the upload
        // ends.
        if (loading) return
        view.findViewById<MemoTimeline>(R.id.memo_timeline).setObservations(observations)
        // OnError is a class, so it is checked with is. FatalError is an object, so == is enough.
        if (state is OnError || state == DashboardSyncViewState.FatalError) {
            Snackbar.make(view, R.string.unknown_error, Snackbar.LENGTH_LONG).show()
        }
    }
}
