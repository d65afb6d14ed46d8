/*
 * Formats the firmware revision through a string resource and shows it as text in the grasp info
 * panel's firmware revision view.
 */
package app.dashboard

import global.grasp.R
import global.grasp.app.ui.dashboard.Dashboard

class FirmwareRevisionObserver(private val dashboard: Dashboard) :
    Function1<String, Unit> {
    override fun invoke(fwRevision: String) {
        val revision = dashboard.getString(R.string.component_grasp_info_firmware_revision, fwRevision)
        dashboard.binding.componentGraspInfo.firmwareRevisionView.text = revision
    }
}
