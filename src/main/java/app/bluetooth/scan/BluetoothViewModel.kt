/*
 * Wraps a SqueezeManager for one device. On creation the view model registers itself as the
 * manager's callback receiver. Its methods queue connect, disconnect and clear requests, and each
 * callback is mapped onto connectionState or firmwareRevision. Two flags carry context between
 * calls: disconnectRequested decides whether a disconnect reads as asked for or lost, and clearing
 * marks the next squeeze count as following a clear. A ready device triggers a MAC read, whose
 * answer becomes a grasp UUID.
 */
package app.bluetooth.scan

import android.bluetooth.BluetoothDevice
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.bluetooth.scan.MemoConnectionState.*
import app.squeeze.SqueezeCallbacks
import app.squeeze.SqueezeManager
import data.BatteryLife
import data.LiveSqueezes
import data.SqueezeState
import data.TransferData
import global.grasp.app.ble.adapter.DiscoveredBluetoothDevice
import observations.MemoObservationSet

/**
 * Connects the dashboard to one squeeze device and turns the manager's callbacks into
 * MemoConnectionState values. The library calls back on the main thread, so every state is set
 * with setValue and none is lost.
 */
class BluetoothViewModel(val squeezeManager: SqueezeManager) : ViewModel(), SqueezeCallbacks {
    /**
     * Receives connection steps, battery levels, live samples, grasp selection and memo changes,
     * in callback order.
     */
    val connectionState = MutableLiveData<MemoConnectionState>()
    val firmwareRevision = MutableLiveData<String>()

    // Only a disconnect the user did not ask for is reported as lost.
    private var disconnectRequested = false
    /**
     * Set only when a clear succeeds, and reset by the next onSqueezeCount whatever the count is.
     */
    private var clearing = false

    init {
        squeezeManager.setGattCallbacks(this)
    }

    /** Connects to the device on first resume, otherwise re-reads its MAC address. */
    fun connect(device: DiscoveredBluetoothDevice) {
        // An existing connection is kept, and only the MAC is read again.
        if (squeezeManager.isConnected) {
            squeezeManager.readMac()
        } else {
            // Reset before connecting, so a drop of this new connection is reported as lost rather
            // than as the user's disconnect.
            disconnectRequested = false
            // Up to three retries, 100 ms apart, over a direct connection; enqueue puts the
            // request in the manager's queue.
            squeezeManager.connect(device.device).retry(3, 100).useAutoConnect(false).enqueue()
        }
    }

    fun disconnect() {
        // Set before the request is queued, so onDeviceDisconnected already sees it when it fires.
        disconnectRequested = true
        squeezeManager.disconnect().enqueue()
    }

    /** The memo's disconnect button. */
    fun onActionClick() {
        // Posted before disconnect(), so the UI shows the request ahead of the disconnecting and
        // disconnected states.
        connectionState.value = MemoDisconnectRequested
        disconnect()
    }

    /** Clears the memo on the device, then re-reads it. */
    fun clearMemo() {
        // The done block runs only once the device accepts the command; a failed clear leaves
        // clearing false and posts nothing.
        squeezeManager.clearMemo().done {
            // Must be set before any later onSqueezeCount, so that count is read as the result of
            // this clear.
            clearing = true
            connectionState.value = MemoTimelineCleared
            squeezeManager.readMac()
        }.enqueue()
    }

    override fun onCleared() {
        squeezeManager.close()
    }

    override fun onDeviceConnecting(device: BluetoothDevice) {
        connectionState.value = MemoConnectionConnecting
    }

    override fun onDeviceConnected(device: BluetoothDevice) {
        connectionState.value = MemoConnectionConnected
    }

    override fun onServicesDiscovered(device: BluetoothDevice, optionalServicesFound: Boolean) {
        connectionState.value = MemoConnectionSettled
    }

    override fun onDeviceReady(device: BluetoothDevice) {
        connectionState.value = MemoReadyState
        // Readiness is followed by a MAC read, whose answer selects the grasp in onMacReceived.
        squeezeManager.readMac()
    }

    override fun onDeviceDisconnecting(device: BluetoothDevice) {
        connectionState.value = MemoConnectionDisconnecting
    }

    override fun onDeviceDisconnected(device: BluetoothDevice) {
        // Example: after disconnect() this posts MemoConnectionDisconnected; a drop after
        // connect() reset the flag posts MemoConnectionLost.
        connectionState.value = if (disconnectRequested) MemoConnectionDisconnected else MemoConnectionLost
    }

    override fun onLinkLossOccurred(device: BluetoothDevice) {
        connectionState.value = MemoConnectionLost
    }

    override fun onDeviceNotSupported(device: BluetoothDevice) {
        connectionState.value = MemoConnectionUnavailable
    }

    override fun onError(device: BluetoothDevice, message: String, errorCode: Int) {
        Log.w(squeezeManager.logTag, "$message ($errorCode)")
        connectionState.value = MemoConnectionUnavailable
    }

    /**
     * Bonding events change no state.
     */
    override fun onBondingRequired(device: BluetoothDevice) {}

    override fun onBonded(device: BluetoothDevice) {}

    override fun onBondingFailed(device: BluetoothDevice) {}

    override fun onFirmwareRevision(device: BluetoothDevice, fwRevision: String) {
        firmwareRevision.value = fwRevision
    }

    override fun onBatteryLevel(device: BluetoothDevice, batteryLife: BatteryLife) {
        connectionState.value = MemoState(batteryLife.percent)
    }

    /**
     * State and level notifications are not shown.
     */
    override fun onStateChanged(device: BluetoothDevice, state: SqueezeState) {}

    override fun onLevelChanged(device: BluetoothDevice, level: Int) {}

    override fun onLiveSqueezes(device: BluetoothDevice, liveSqueezes: LiveSqueezes) {
        connectionState.value = LiveModeSample(liveSqueezes.value)
    }

    override fun onMacReceived(device: BluetoothDevice, mac: String) {
        // Example: MAC "AA:BB:CC:DD:EE:FF" has its colons dropped and is lowercased, giving
        // "00000000-0000-0000-0000-aabbccddeeff".
        val physicalGraspUuid = "00000000-0000-0000-0000-" + mac.replace(":", "").lowercase()
        connectionState.value = MemoGraspSelected(physicalGraspUuid, SAMPLE_RATE_HZ)
    }

    override fun onSqueezeCount(device: BluetoothDevice, count: Int) {
        // The flag is copied and reset first, so only the first count after a clear is treated as
        // following it.
        val afterClear = clearing
        clearing = false
        when {
            // Stored squeezes post two states in order: timeline shown, then clear enabled.
            count > 0 -> {
                connectionState.value = MemoTimelineShown
                connectionState.value = MemoClearEnabled
            }
            // A zero count right after a clear reads as reset; any other zero count posts an empty
            // observation list.
            afterClear -> connectionState.value = MemoObservationsReset
            else -> connectionState.value = MemoObservationsUpdated(mutableListOf())
        }
    }

    override fun onTransferStop(device: BluetoothDevice, data: TransferData) {
        // Count and level come from the manager's transferStopCallback, not from data;
        // MemoObservationSet decodes the raw bytes.
        val stop = squeezeManager.transferStopCallback
        val set = MemoObservationSet(data.bytes, stop.squeezeCount, stop.squeezeLevel)
        connectionState.value = MemoObservationsUpdated(set.observations.toMutableList())
    }

    companion object {
        /** Sample rate of the amplitudes, sent with an upload; the device does not report one. */
        const val SAMPLE_RATE_HZ = 10f
    }
}
