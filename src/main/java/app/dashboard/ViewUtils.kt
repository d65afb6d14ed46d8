/*
 * Sets the visibility of a dashboard view found by id through the dashboard's view cache. The
 * ViewUtils wrapper turns a Boolean into VISIBLE or GONE, never INVISIBLE, so a hidden view frees
 * its layout space. The reducerName argument is never read.
 */
package app.dashboard

import android.view.View
import global.grasp.app.ui.dashboard.Dashboard

@Suppress("UNUSED_PARAMETER")
fun setViewVisibility(
    dashboard: Dashboard,
    viewId: Int,
    reducerName: String,
    visibility: Int
) {
    val actionButton = dashboard.findCachedViewById(viewId)
    actionButton.visibility = visibility
}

object ViewUtils {
    fun setViewVisibility(dashboard: Dashboard, viewId: Int, isVisible: Boolean) =
        setViewVisibility(dashboard, viewId, "", if (isVisible) View.VISIBLE else View.GONE)
}
