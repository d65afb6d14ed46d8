/*
 * Shows each received token as the link code text in the grasp info panel, formatted through a
 * string resource.
 */
package app.dashboard

import global.grasp.R
import global.grasp.app.ui.dashboard.Dashboard

class GraspTokenObserver(private val dashboard: Dashboard)  :
    Function1<String, Unit> {
    override fun invoke(token: String) {
        dashboard.binding.componentGraspInfo.linkCodeView.text =
            dashboard.getString(R.string.component_grasp_info_token, token)
    }
}
