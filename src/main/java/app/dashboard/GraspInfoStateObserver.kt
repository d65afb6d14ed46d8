/*
 * Maps each grasp state onto the dashboard's grasp sub-panels, info panel and action buttons, with
 * one branch per state. The basic-data branch shows the online sub-panel and fills in the grasp
 * name, a shortened physical UUID and a colour logo. It then redraws the timeline, button states
 * and battery indicator from values already cached in the dashboard view model by
 * MemoConnectionStateObserver. It also sets tokenRequested on that view model.
 * MemoConnectionStateObserver reads that flag when live mode ends to decide whether the info panel
 * comes back.
 */
package app.dashboard

import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.button.MaterialButton
import global.grasp.R
import global.grasp.app.ui.dashboard.Dashboard
import global.grasp.app.ui.visualisation.timeline.MemoTimeline
import app.bluetooth.scan.MemoConnectionState

class GraspInfoStateObserver(private val dashboard: Dashboard) :
    Function1<GraspState?, Unit> {
    override fun invoke(state: GraspState?) {
        when (state) {
            // Loading is published by MemoConnectionStateObserver right before a grasp info
            // request starts, so the info panel stays hidden until a later state replaces it.
            GraspState.Loading -> {
                dashboard.binding.componentGraspInfo.root.visibility = View.GONE
                Toast.makeText(dashboard.requireContext(), "Loading", Toast.LENGTH_SHORT)
            }
            is GraspState.GraspBasicData -> {
                ViewUtils.setViewVisibility(
                    dashboard,
                    R.id.sub_component_unlinked_grasp,
                    false
                )
                ViewUtils.setViewVisibility(
                    dashboard,
                    R.id.sub_component_unassigned_grasp,
                    false
                )
                ViewUtils.setViewVisibility(
                    dashboard,
                    R.id.sub_component_unknown_grasp,
                    false
                )
                ViewUtils.setViewVisibility(
                    dashboard,
                    R.id.sub_component_view_online,
                    true
                )


                // Live mode also hides the info panel, so it is shown only when the connection
                // state is not LiveModeEntered at the moment this state arrives; for example,
                // LiveModeEntered gives GONE and MemoState gives VISIBLE.
                val isLive =
                    dashboard.bluetoothViewModel.connectionState.value == MemoConnectionState.LiveModeEntered
                dashboard.requireView().findViewById<View>(R.id.component_grasp_info)
                    .visibility = if (isLive) View.GONE else View.VISIBLE

                dashboard.requireView().findViewById<MaterialButton>(R.id.memo_disconnect_action)
                    .visibility = View.VISIBLE
                dashboard.requireView().findViewById<MaterialButton>(R.id.memo_clear_data_action)
                    .visibility = View.VISIBLE
                ViewUtils.setViewVisibility(
                    dashboard,
                    R.id.sub_component_live_mode,
                    true
                )

                // Marks that a grasp with basic data is on screen; MemoConnectionStateObserver
                // checks this flag on LiveModeExited, and the unknown branch resets it to false.
                dashboard.dashboardViewModel.tokenRequested = true

                // Keeps only the text after the fixed prefix, so
                // "00000000-0000-0000-0000-0a1b2c3d4e5f" becomes "0a1b2c3d4e5f"; when the prefix
                // is absent, substringAfter returns the whole UUID unchanged.
                val shortCode =
                    state.physicalGraspUuid.substringAfter("00000000-0000-0000-0000-")
                val physicalUUID = dashboard.getString(
                    R.string.component_grasp_info_physical_uuid,
                    shortCode
                )

                dashboard.binding.componentGraspInfo.smallTitleView.text = physicalUUID
                dashboard.binding.componentGraspInfo.titleView.text = state.graspName
                // Only these three exact, lowercase colour strings select their own drawable; any
                // other value, including an uppercase spelling, falls through to null and then to
                // the blue asset.
                dashboard.binding.componentGraspInfo.logoView.setImageResource(
                    when (state.graspColor) {
                        "#2875b2" -> R.drawable.blue_grasp_asset
                        "#48a447" -> R.drawable.green_grasp_asset
                        "#f5842a" -> R.drawable.orange_grasp_asset
                        else -> null
                    } ?: R.drawable.blue_grasp_asset
                )

                // The timeline is redrawn from observations cached in the view model, which hold
                // whatever the last MemoObservationsUpdated or MemoObservationsReset left there.
                dashboard.requireView().findViewById<MemoTimeline>(R.id.memo_timeline)
                    .setObservations(dashboard.dashboardViewModel.observations)

                // Clear and transfer are enabled only when at least one observation is cached; an
                // empty list disables both.
                val enableButtons = dashboard.dashboardViewModel.observations.isNotEmpty()
                dashboard.requireView().findViewById<MaterialButton>(R.id.memo_clear_data_action).isEnabled =
                    enableButtons
                dashboard.transferButton.isEnabled = enableButtons
                // update battery indicator
                dashboard.dashboardViewModel.batteryLevel?.let {
                    dashboard.updateBatteryIndicator(
                        it
                    )
                }
            }
            is GraspState.GraspUnknown -> {
                // An unknown grasp shows only the unknown sub-panel and hides the info panel,
                // while the disconnect and clear buttons stay visible with clearing disabled.
                ViewUtils.setViewVisibility(
                    dashboard,
                    R.id.sub_component_unlinked_grasp,
                    false
                )
                ViewUtils.setViewVisibility(
                    dashboard,
                    R.id.sub_component_unassigned_grasp,
                    false
                )
                ViewUtils.setViewVisibility(
                    dashboard,
                    R.id.sub_component_unknown_grasp,
                    isVisible = true
                )
                ViewUtils.setViewVisibility(
                    dashboard,
                    R.id.sub_component_view_online,
                    isVisible = false
                )

                ViewUtils.setViewVisibility(
                    dashboard,
                    R.id.component_grasp_info, isVisible = false
                )

                dashboard.requireView().findViewById<MaterialButton>(R.id.memo_disconnect_action)
                    .visibility = View.VISIBLE
                dashboard.requireView().findViewById<MaterialButton>(R.id.memo_clear_data_action)
                    .visibility = View.VISIBLE

                dashboard.requireView().findViewById<MaterialButton>(R.id.memo_clear_data_action).isEnabled = false
                // With this flag false, leaving live mode keeps the info panel hidden for an
                // unknown grasp.
                dashboard.dashboardViewModel.tokenRequested = false

                // The full physical UUID is shown here, unlike the shortened form in the
                // basic-data branch.
                dashboard.requireView().findViewById<AppCompatTextView>(
                    R.id.sub_component_unknown_grasp_uuid
                ).text = state.graspPhysicalUuid
            }
            is GraspState.Empty -> {
                // Empty hides the online sub-panel, the info panel and both action buttons, but
                // leaves the unlinked, unassigned and unknown sub-panels as they are.
                ViewUtils.setViewVisibility(
                    dashboard,
                    R.id.sub_component_view_online,
                    false
                )

                ViewUtils.setViewVisibility(
                    dashboard,
                    R.id.component_grasp_info,
                    false
                )

                dashboard.requireView().findViewById<MaterialButton>(R.id.memo_disconnect_action)
                    .visibility = View.GONE
                dashboard.requireView().findViewById<MaterialButton>(R.id.memo_clear_data_action)
                    .visibility = View.GONE

                dashboard.requireView().findViewById<MaterialButton>(R.id.memo_clear_data_action).isEnabled = false
            }
            // Null and Failed hide only the online and info panels; buttons and other panels keep their
            // current state.
            null, GraspState.Failed -> {
                ViewUtils.setViewVisibility(
                    dashboard,
                    R.id.sub_component_view_online,
                    false
                )

                ViewUtils.setViewVisibility(
                    dashboard,
                    R.id.component_grasp_info,
                    false
                )
            }
        }
    }
}
