/*
 * Fragment that shows the dashboard for a connected device. After binding the view, it hands
 * itself to listener and observer classes that react to switches, buttons and view-model data. It
 * connects to the device in onResume and disconnects in onPause, so the link is held only while
 * the screen is in the foreground. The clear and upload buttons share one result stream from the
 * memo view model, and each pair of listener and observer is keyed by its own action string.
 */
package global.grasp.app.ui.dashboard

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import app.util.findNavController
import androidx.navigation.NavArgsLazy
import app.bluetooth.scan.BluetoothViewModel
import com.google.android.material.button.MaterialButton
import app.dashboard.ActionClickListener
import app.dashboard.CharacteristicNotifyListener
import app.dashboard.ClearMemoEventHandler
import app.dashboard.DashboardArgs
import app.dashboard.DashboardViewModel
import app.dashboard.FirmwareRevisionObserver
import app.dashboard.GraspInfoStateObserver
import app.dashboard.GraspTokenObserver
import app.dashboard.MemoClickListener
import app.dashboard.MemoConnectionStateObserver
import app.dashboard.MemoSyncActionObserver
import app.dashboard.NoInternetVisibilityHandler
import app.dashboard.ScreenClickListener
import extensions.autoCleared
import extensions.observe
import global.grasp.R
import global.grasp.app.core.base.BaseFragment
import app.ui.binding.MemoScreenBinding as FragmentDashboardBinding
import android.widget.TextView
import memo.MemoViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

@SuppressLint("ShowToast")
class Dashboard : BaseFragment(R.layout.fragment_dashboard) {
    /**
     * Arguments are parsed lazily from the fragment's bundle, and requireArguments() throws if the
     * fragment was created without one.
     */
    private val args by NavArgsLazy(DashboardArgs::class) { requireArguments() }

    /**
     * Assigned in onViewCreated, so nothing may read it before then.
     */
    var binding: FragmentDashboardBinding by autoCleared()

    val viewModel: DashboardViewModel by viewModel()
    /**
     * Alias for the same instance as viewModel.
     */
    val dashboardViewModel get() = viewModel

    val bluetoothViewModel: BluetoothViewModel by viewModel()

    /**
     * Koin's sharedViewModel scopes this to the host activity, so other fragments see the same
     * memo results.
     */
    private val memoViewModel: MemoViewModel by sharedViewModel()

    override fun onResume() {
        super.onResume()

        // Connects to the device on first resume, otherwise re-reads its MAC address
        bluetoothViewModel.connect(args.device)

        // The token is fetched only when graspToken is non-null.
        viewModel.run {
            viewModel.graspToken?.let {
                fetchGraspToken(it)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This must run first, because every following line and the transferButton getter read
        // binding.
        binding = FragmentDashboardBinding.bind(view)

        binding.liveModeBinding.liveModeSwitch.setOnCheckedChangeListener(
            CharacteristicNotifyListener(this))
        binding.viewOnlineBinding.viewOnlineAction.setOnClickListener(ScreenClickListener(this))
        binding.memoWidgetsBinding.disconnectButton.setOnClickListener(ActionClickListener(this))
        observe(bluetoothViewModel.firmwareRevision, FirmwareRevisionObserver(this))
        observe(bluetoothViewModel.connectionState, MemoConnectionStateObserver(this))
        observe(viewModel.state, GraspInfoStateObserver(this))

        binding.memoWidgetsBinding.clearDataButton.setOnClickListener(MemoClickListener(this,
            "clear_memo",
            1))
        // Both this observer and the one below watch memoViewModel.result, and the key strings
        // match the click listeners so each handler can pick out its own action.
        observe(memoViewModel.result, ClearMemoEventHandler("clear_memo", this))
        transferButton.setOnClickListener(MemoClickListener(this,
            "upload_memo",
            0))
        observe(memoViewModel.result, MemoSyncActionObserver("upload_memo", this))
        observe(viewModel.token, GraspTokenObserver(this))
        observe(viewModel.connectivityLiveData, NoInternetVisibilityHandler(this))
    }

    override fun onPause() {
        super.onPause()
        // This pairs with the connect call in onResume.
        bluetoothViewModel.disconnect()
    }

    fun updateBatteryIndicator(value: Int) {
        val drawableRes: Int
        // For example, 19 selects the red icon, while 20 or more selects the green one.
        if (value < 20) {
            drawableRes = R.drawable.ic_battery_red
        }
        else drawableRes = R.drawable.ic_battery_green_24dp
        val indicator = findCachedViewById(R.id.dashboard_component_grasp_memo_data_visualisation_battery_indicator) as TextView
        indicator.text = value.toString() + "%"
        indicator
            .setCompoundDrawablesRelativeWithIntrinsicBounds(drawableRes, 0, 0, 0)
    }

    fun navigateToScanner() {
        // Navigating only from the dashboard destination avoids a repeated action, such as a
        // second tap, failing because the action is unknown from a different current destination.
        if (findNavController().currentDestination?.id == R.id.dashboard) {
            findNavController().navigate(R.id.action_dashboard_to_scanner, Bundle())
        }
    }

    /**
     * This is re-read from binding on each access, so it is valid only while the view exists.
     */
    val transferButton: MaterialButton get() =
        binding.componentGraspInfo.transferToServerButton
}
