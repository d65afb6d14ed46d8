/*
 * Closed set of dashboard request states: empty, loading, failed with errors, or done.
 */
package app.dashboard

import global.grasp.app.data.model.common.Errors

sealed class DashboardEvent {
    object Empty : DashboardEvent()
    object Loading : DashboardEvent()
    class Failure(val apiErrors: Errors) : DashboardEvent()
    object Done : DashboardEvent()
}
