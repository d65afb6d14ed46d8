/*
 * Runs a Bluetooth LE scan and publishes its progress through LiveData. The constructor reads the
 * location permission and the adapter status into state, sets up scanFilter's name matching, and
 * creates the scan callback and two broadcast receivers. ScanListener passes each scan result to
 * scanFilter.addResult and posts true to deviceFound when a result is accepted. resetScan clears
 * everything that was collected. The receivers publish location and adapter changes, and stop the
 * scan when the adapter turns off.
 */
package app.bluetooth.scan

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import filter.ScanFilter
import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat
import app.service.ContextService
import no.nordicsemi.android.support.v18.scanner.ScanCallback
import no.nordicsemi.android.support.v18.scanner.ScanResult
import no.nordicsemi.android.support.v18.scanner.ScanSettings
import repository.ConfigStore
import usecase.LogoutUseCase

class BleScanViewModel(
    val permissionsAndConnectivityManager: ContextService,
    val userRepo: ConfigStore,
    val logoutUseCase: LogoutUseCase
) : ViewModel() {

    val errorMessages = MutableLiveData<String>()

    /**
     * Each change replaces this value with a copy and posts it to stateLiveData, so observers
     * receive the same value that the code reads.
     */
    var state : BluetoothState;
    /**
     * startScan sets this flag and returns early when it is already true, so the listener is never
     * registered twice; stopScan and onScanFailed clear it.
     */
    var scanning : Boolean = false
    val scanFilter = ScanFilter()
    val deviceFound = MutableLiveData<Boolean>()
    val stateLiveData = MutableLiveData<BluetoothState>()

    val scanListener: ScanListener;
    val locationReceiver : LocationStateReceiver;
    val bluetoothReceiver : BluetoothStateReceiver;

    init {
        val locationEnabled = permissionsAndConnectivityManager.isLocationGranted()
        val mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        // A device without Bluetooth has no default adapter, so a null adapter counts as disabled.
        val bluetoothEnabled = mBluetoothAdapter != null && mBluetoothAdapter.isEnabled
        state = BluetoothState(locationEnabled, bluetoothEnabled)
        stateLiveData.postValue(state)

        val names = listOf("GDEV", "Grasp")
        // The flag follows the list, so an empty list would turn name matching off; the result of
        // refresh becomes the first deviceFound value.
        scanFilter.filterByName = names.isNotEmpty()
        scanFilter.names = names
        deviceFound.postValue(scanFilter.refresh())

        scanListener = ScanListener()
        locationReceiver = LocationStateReceiver()
        bluetoothReceiver = BluetoothStateReceiver()
    }

    fun resetScan(){
        // The lock makes clearing devices and results and dropping the selection one step for
        // other code that also locks scanFilter.
        synchronized(scanFilter) {
            scanFilter.devices.clear()
            scanFilter.results.clear()
            scanFilter.select(null)
        }
        deviceFound.postValue(false)
    }

    /** Scans with results delivered in batches every 500 ms; stopScan ends it. */
    fun startScan() {
        if (scanning) return
        val settings = ScanSettings.Builder()
            .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
            .setReportDelay(500)
            .setUseHardwareBatchingIfSupported(false)
            .build()
        // No filters are passed to the scanner, so every advertisement reaches scanListener and
        // scanFilter does all matching.
        BluetoothLeScannerCompat.getScanner().startScan(null, settings, scanListener)
        scanning = true
    }

    fun stopScan() {
        try {
            if (scanning && state.bluetoothEnabled) {
                BluetoothLeScannerCompat.getScanner().stopScan(scanListener)
                scanning = false
            }
        } catch (e : Exception){
            Log.e("Tether", e.message, e)
        } finally {
            scanning = false;
        }
    }

    /**
     * Both result callbacks first clear location_not_required when location access is missing,
     * then pass results to scanFilter; with the report delay set in startScan, results arrive in
     * batches.
     */
    inner class ScanListener() : ScanCallback() {

        override fun onScanResult(callbackType: Int, result: ScanResult) {
            // The flag no longer holds once location access is lost
            if (permissionsAndConnectivityManager.preferences.getBoolean("location_not_required", false) && !permissionsAndConnectivityManager.isLocationGranted()) {
                permissionsAndConnectivityManager.preferences.edit().putBoolean("location_not_required", false).apply()
            }
            if (scanFilter.addResult(result)) {
                scanFilter.refresh()
                deviceFound.postValue(true)
            }
        }

        override fun onBatchScanResults(results: List<ScanResult>) {
            if (permissionsAndConnectivityManager.preferences.getBoolean("location_not_required", false) && !permissionsAndConnectivityManager.isLocationGranted()) {
                permissionsAndConnectivityManager.preferences.edit().putBoolean("location_not_required", false).apply()
            }
            // refresh and the post run once per batch and only when at least one result was
            // accepted, so ten accepted results in a batch cause one update.
            var foundResult = false
            for (result in results){
                if (scanFilter.addResult(result)) {
                    foundResult = true
                }
            }
            if (foundResult) {
                scanFilter.refresh()
                deviceFound.postValue(true)
            }
        }

        override fun onScanFailed(errorCode: Int) {
            // Clearing the flag lets a later startScan try again.
            scanning = false;
        }
    }

    inner class LocationStateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val locationEnabled = permissionsAndConnectivityManager.isLocationGranted()
            state = state.copy(locationGranted = locationEnabled)
            stateLiveData.postValue(state)
        }
    }

    inner class BluetoothStateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing extra defaults to STATE_OFF and is treated as the adapter going off;
            // turning-on and other states are ignored.
            when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF)) {
                BluetoothAdapter.STATE_OFF -> {
                    state = state.copy(bluetoothEnabled = false)
                    stateLiveData.postValue(state)
                }
                // TURNING_OFF comes before OFF, so bluetoothEnabled is still true here and the
                // guard in stopScan lets the scanner stop.
                BluetoothAdapter.STATE_TURNING_OFF -> stopScan()

                BluetoothAdapter.STATE_ON -> {
                    state = state.copy(bluetoothEnabled = true)
                    stateLiveData.postValue(state)
                }
            }
        }
    }
}
