/*
 * Runs a Bluetooth LE scan screen. Tapping the start control shows the squeeze image, starts the
 * view model's scan and starts a timeout timer. The first device in the view model's scanFilter
 * list, or a device tapped in the list, is passed in a bundle to the dashboard. stateLiveData
 * shows or hides the no-Bluetooth and no-location banners and the central container. The timeout
 * and onScanFailed both return the screen to idle through resetScanning.
 */
package global.grasp.app.ui.scanner

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.Settings
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.util.findNavController
import androidx.recyclerview.widget.SimpleItemAnimator
import app.ble.devices.MemoAdapter
import global.grasp.R
import global.grasp.app.ble.adapter.DiscoveredBluetoothDevice
import global.grasp.app.ble.adapter.LinearLayoutManagerWrapper
import global.grasp.app.core.base.BaseFragment
import app.ui.binding.FragmentScannerBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.bluetooth.scan.BleScanViewModel
import app.util.AutoClearedValueFactory
import extensions.observe
import app.util.AndroidUtils

@SuppressLint("ShowToast")
class Scanner : BaseFragment(R.layout.fragment_scanner), MemoAdapter.MemoItemListener {
    /**
     * Assigned in onViewCreated, so nothing may read it before that runs.
     */
    private var binding by AutoClearedValueFactory.create<FragmentScannerBinding>(this)
    private val viewModel: BleScanViewModel by viewModel()

    /** A scan that has found nothing stops after [SCAN_TIMEOUT_MS] and the screen returns to idle. */
    private val scanTimer = object : CountDownTimer(SCAN_TIMEOUT_MS, SCAN_TIMEOUT_MS) {
        // The tick interval equals the whole timeout, so only onFinish matters here.
        override fun onTick(millisUntilFinished: Long) {}
        override fun onFinish() = resetScanning()
    }

    override fun onDestroyView() {
        // Cancelled here so that onFinish cannot run resetScanning, which touches binding, after
        // the view is destroyed.
        scanTimer.cancel()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // errorMessages is reused to carry the user's full name, which the observer below writes
        // into the title; a null user info sets the value to null.
        viewModel.errorMessages.value = viewModel.userRepo.getUserInfo()?.run {
            "$firstName $lastName"
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FragmentScannerBinding.bind(view)
        showIdleState()
        binding.fragmentScannerBleDevicesRecyclerView.isVisible = false
        binding.fragmentScannerStartScanning.setOnClickListener {
            // Acts only from the idle state, so a second tap cannot restart the scan or the timer.
            if (binding.fragmentScannerStartScanning.isVisible) {
                binding.fragmentScannerSqueezeToConnectImage.isVisible = true
                binding.fragmentScannerStartScanning.isInvisible = true
                viewModel.startScan()
                scanTimer.start()
            }
        }
        binding.userInfoBinding.root.setOnClickListener { findNavController().navigate(R.id.action_logoutDialog) }
        observe(viewModel.errorMessages) {
            binding.userInfoBinding.title.text = it
        }

        observe(viewModel.scanFilter) {
            if (!it.isNullOrEmpty()) {
                val device = it.firstOrNull() ?: return@observe
                // Navigate only while still on the scanner, so later results don't trigger it again
                if (findNavController().currentDestination?.id == R.id.scanner) {
                    // The scan is stopped and reset, and the timer is cancelled, before leaving,
                    // so the timeout cannot later reset this screen.
                    viewModel.stopScan()
                    viewModel.resetScan()
                    scanTimer.cancel()
                    findNavController().navigate(R.id.action_scanner_to_dashboard, bundleOf("device" to device))
                }
            }
        }
        val adapter = MemoAdapter(this, viewModel.scanFilter).apply {
            listener = this@Scanner
        }
        viewModel.run {
            requireActivity().application.run {
                // Both receivers come from the view model and are registered on the application
                // context for Bluetooth-state and location-provider broadcasts.
                registerReceiver(bluetoothReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
                registerReceiver(locationReceiver, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION))
            }
        }

        binding.fragmentScannerBleDevicesRecyclerView.layoutManager = LinearLayoutManagerWrapper(requireContext())
        binding.fragmentScannerBleDevicesRecyclerView.adapter = adapter
        // The cast expects the default animator to be a SimpleItemAnimator; turning off change
        // animations stops items from flashing when they are updated in place.
        binding.fragmentScannerBleDevicesRecyclerView.itemAnimator = (binding.fragmentScannerBleDevicesRecyclerView.itemAnimator as SimpleItemAnimator).apply { supportsChangeAnimations = false }
        binding.appBarBinding.run {
            noBluetoothBinding.actionButton.setOnClickListener {
                // The settings shortcuts work only while idle, not during a scan.
                if (binding.fragmentScannerStartScanning.isVisible) {
                    requireActivity().startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
                }
            }
            noLocationBinding.actionButton.setOnClickListener {
                if (binding.fragmentScannerStartScanning.isVisible) {
                    requireActivity().startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                }
            }
        }
        observe(viewModel.stateLiveData) { state ->
            if (state != null) {
                binding.appBarBinding.run {
                    noBluetoothBinding.root.visibility = if (state.bluetoothEnabled) View.GONE else View.VISIBLE
                    noLocationBinding.root.visibility = if (state.locationGranted) View.GONE else View.VISIBLE
                    // For example, with Bluetooth on and location off, the no-location banner
                    // shows, the scanning row is gone and the container turns INVISIBLE, which
                    // keeps its layout space.
                    scanningStateBinding.root.visibility = if (state.locationGranted && state.bluetoothEnabled) View.VISIBLE else View.GONE
                }
                binding.fragmentScannerCentralContainer.visibility = if (state.locationGranted && state.bluetoothEnabled) View.VISIBLE else View.INVISIBLE
            }
        }
    }

    override fun onDeviceSelected(device: DiscoveredBluetoothDevice) {
        // Uses the same "device" bundle key as automatic navigation, so the dashboard reads both
        // the same way.
        findNavController().navigate(R.id.action_scanner_to_dashboard, bundleOf("device" to device))
    }

    /**
     * Stops and clears the scan, then cancels the timer, then restores the start control and the
     * idle row; it is shared by the timeout and by scan failure.
     */
    private fun resetScanning() {
        viewModel.stopScan()
        viewModel.resetScan()
        scanTimer.cancel()
        binding.fragmentScannerStartScanning.isVisible = true
        binding.fragmentScannerSqueezeToConnectImage.isGone = true
        showIdleState()
    }

    /**
     * The public entry for scan failures; it takes the same reset path as the timeout.
     */
    fun onScanFailed() = resetScanning()

    private fun showIdleState() {
        binding.appBarBinding.scanningStateBinding.run {
            root.isVisible = true
            // Puts the scanning row into its idle appearance and idle text.
            AndroidUtils.applyState(container, AndroidUtils.STATE_IDLE)
            textView.text = getString(R.string.connectivity_sub_component_scanning_state_idle)
        }
    }

    companion object {
        /**
         * 10 seconds; it is used as both the timer length and the tick interval.
         */
        const val SCAN_TIMEOUT_MS = 10_000L
    }
}
