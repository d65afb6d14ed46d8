package app.dashboard

/**
 * Progress of a memo upload as the dashboard renders it.
 */
sealed class DashboardSyncViewState {
    object Loading : DashboardSyncViewState()
    object SyncCompletedState : DashboardSyncViewState()

    /** Nothing was sent: the grasp or the upload settings are not known yet. */
    object FatalError : DashboardSyncViewState()
}

/**
 * It sits outside the sealed class body but in the same file, so it still counts as one of its
 * subclasses.
 */
class OnError(val error: Throwable) : DashboardSyncViewState()
