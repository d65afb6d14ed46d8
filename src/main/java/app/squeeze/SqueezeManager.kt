/*
 * Drives a connected squeeze device over BLE on top of the Nordic library. SqueezeGattCallback
 * fills the characteristic fields, then readMac starts a chain: MacCallback queues the firmware,
 * state, level and squeeze-count reads and subscribes to battery notifications.
 * SqueezeCountCallback opens a data transfer on the data characteristic when the count is
 * positive, and TransferStopCallback closes it, both through the shared transferring flag. Each
 * inner listener forwards parsed values to mCallbacks and logs unparsable payloads as warnings.
 */
package app.squeeze

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import android.os.ConditionVariable
import android.util.Log
import battery.BatteryLevelListener
import devicestate.DeviceStateListener
import firmware.FirmwareRevisionListener
import mac.MacListener
import squeezecount.SqueezeCountListener
import squeezelevel.SqueezeLevelListener
import transfer.TransferStopListener
import data.BatteryLife
import payload.InvalidData
import data.LiveSqueezes
import data.SqueezeState
import data.TransferData
import app.bluetooth.scan.BluetoothViewModel
import bluetooth.ScanResultHandler
import java.util.UUID
import no.nordicsemi.android.ble.BleManager
import no.nordicsemi.android.ble.LegacyBleManager
import no.nordicsemi.android.ble.ValueChangedCallback
import no.nordicsemi.android.ble.WriteRequest
import no.nordicsemi.android.log.LogContract
import no.nordicsemi.android.log.Logger

class SqueezeManager(context: Context) : LegacyBleManager<SqueezeCallbacks>(context) {
    /**
     * Tag for the Log.d lines written by MacCallback, SqueezeCountCallback and
     * TransferStopCallback.
     */
    val logTag = BluetoothViewModel::class.java.simpleName

    var firmwareRevisionCharacteristic: BluetoothGattCharacteristic? = null

    var batteryCharacteristic: BluetoothGattCharacteristic? = null
    var macCharacteristic: BluetoothGattCharacteristic? = null

    var stateCharacteristic: BluetoothGattCharacteristic? = null
    var levelCharacteristic: BluetoothGattCharacteristic? = null

    var liveSqueezeCharacteristic: BluetoothGattCharacteristic? = null

    var historyCharacteristic: BluetoothGattCharacteristic? = null
    var calibrationCharacteristic: BluetoothGattCharacteristic? = null
    var dataCharacteristic: BluetoothGattCharacteristic? = null


    /**
     * Last level reported by the device, updated by LevelCallback on each level read.
     */
    var level = 0

    /**
     * Routes the library's own log output to Logger, converting the Android priority to a
     * LogContract level and passing a null session.
     */
    override fun log(priority: Int, message: String) {
        Logger.log(null, LogContract.Log.Level.fromPriority(priority), message)
    }

    /**
     * Each listener is created once per manager and reused for every request, so state held inside
     * them, such as TransferStopCallback's counters, persists across transfers.
     */
    val firmwareCallback = FirmwareCallback()
    val batteryCallback = BatteryCallback()
    val stateCallback = StateCallback()
    val levelCallback = LevelCallback()
    val liveSqueezeCallback = LiveSqueezeCallback()
    val macCallback = MacCallback()
    val squeezeCountCallback = SqueezeCountCallback()
    val transferStopCallback = TransferStopCallback()

    /**
     * initialized: live mode has subscribed to the history characteristic. transferring: only one
     * transfer runs at a time; SqueezeCountCallback sets it when it starts one,
     * TransferStopCallback resets it when it stops, and MacCallback on each MAC report.
     */
    var initialized = false
    var transferring = false

    // Set by the GATT callback once the state characteristic is found and writable.
    var ready = false
    /**
     * Set only when the library calls getGattCallback; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var gattCallback: SqueezeGattCallback
    var searching = false


    /**
     * Each call builds a new callback bound to this manager and replaces the stored reference with
     * it.
     */
    override fun getGattCallback(): BleManager.BleManagerGattCallback =
        SqueezeGattCallback(this).also { gattCallback = it }

    // Public so the dashboard's live-mode switch can subscribe and unsubscribe.
    public override fun setNotificationCallback(characteristic: BluetoothGattCharacteristic?): ValueChangedCallback =
        super.setNotificationCallback(characteristic)

    public override fun enableNotifications(characteristic: BluetoothGattCharacteristic?): WriteRequest =
        super.enableNotifications(characteristic)

    public override fun disableNotifications(characteristic: BluetoothGattCharacteristic?): WriteRequest =
        super.disableNotifications(characteristic)

    /** Reads the MAC characteristic; MacCallback then queues the rest of the setup. */
    fun readMac() = readCharacteristic(macCharacteristic).with(macCallback).enqueue()

    /** Writes the clear command to the state characteristic; the caller enqueues it. */
    fun clearMemo(): WriteRequest = writeCharacteristic(stateCharacteristic, byteArrayOf(CLEAR_MEMO))

    /**
     * Attached to the firmware revision read queued by MacCallback.
     */
    inner class FirmwareCallback : FirmwareRevisionListener {
        override fun onFirmwareRevision(device: BluetoothDevice, fwRevision: String) {
            log(LogContract.Log.Level.APPLICATION, "Firmware revision: $fwRevision")
            mCallbacks.onFirmwareRevision(device, fwRevision)
        }

        override fun onInvalidData(device: BluetoothDevice, data: InvalidData) {
            log(Log.WARN, "Invalid data received: $data")
        }
    }

    /**
     * Receives every battery notification once MacCallback has enabled them.
     */
    inner class BatteryCallback : BatteryLevelListener {
        override fun onBatteryLevel(device: BluetoothDevice, batteryLife: BatteryLife) {
            log(LogContract.Log.Level.APPLICATION, "Battery level $batteryLife")
            mCallbacks.onBatteryLevel(device, batteryLife)
        }

        override fun onInvalidData(device: BluetoothDevice, data: InvalidData) {
            log(Log.WARN, "Invalid data received: $data")
        }
    }

    /**
     * Attached only to the single state read in MacCallback, so it sees one state value per MAC
     * report.
     */
    inner class StateCallback : DeviceStateListener {
        override fun onStateChanged(device: BluetoothDevice, state: SqueezeState) {
            mCallbacks.onStateChanged(device, state)
        }

        override fun onInvalidStateData(device: BluetoothDevice, data: InvalidData) {
            log(Log.WARN, "Invalid data received: $data")
        }
    }

    inner class LevelCallback : SqueezeLevelListener {
        override fun onLevelChanged(device: BluetoothDevice, level: Int) {
            mCallbacks.onLevelChanged(device, level)
            // The level is kept both here and in transferStopCallback, so the transfer stop
            // handler has the last reported level.
            this@SqueezeManager.level = level
            transferStopCallback.squeezeLevel = level
        }

        override fun onInvalidData(device: BluetoothDevice, data: InvalidData) {
            log(Log.WARN, "Invalid data received: $data")
        }
    }

    inner class LiveSqueezeCallback : ScanResultHandler {
        override fun onLiveSqueezes(device: BluetoothDevice, liveSqueezes: LiveSqueezes) {
            mCallbacks.onLiveSqueezes(device, liveSqueezes)
        }

        override fun onInvalidData(device: BluetoothDevice, data: InvalidData) {
            log(Log.WARN, "Invalid data received: $data")
        }
    }

    inner class MacCallback : MacListener {
        override fun onMacReceived(device: BluetoothDevice, mac: String) {
            Log.d(logTag, "Mac received: $mac")
            mCallbacks.onMacReceived(device, mac)
            // The library runs queued requests in enqueue order: firmware, battery subscription,
            // state, level, then the squeeze count that may start a transfer.
            readCharacteristic(firmwareRevisionCharacteristic).apply {
                with(firmwareCallback)
            }.enqueue()
            // The notification handler is registered before the enable request is queued, so it is
            // already in place when the first battery notification arrives.
            setNotificationCallback(batteryCharacteristic).with(batteryCallback)
            enableNotifications(batteryCharacteristic).enqueue()
            readCharacteristic(stateCharacteristic).apply {
                with(stateCallback)
            }.enqueue()
            readCharacteristic(levelCharacteristic).apply {
                with(levelCallback)
            }.enqueue()

            // Clearing the flag before the count read lets every MAC report start a fresh
            // transfer, even if an earlier transfer never reported its stop.
            transferring = false
            // The live-squeeze characteristic is read here with the squeeze count listener, so its
            // value is parsed as a count.
            readCharacteristic(liveSqueezeCharacteristic).apply { with(squeezeCountCallback) }.enqueue()
        }

        override fun onInvalidData(device: BluetoothDevice, data: InvalidData) {
            log(Log.WARN, "Invalid data received: $data")
        }
    }

    inner class SqueezeCountCallback : SqueezeCountListener {
        override fun onSqueezeCount(device: BluetoothDevice, count: Int) {
            mCallbacks.onSqueezeCount(device, count)
            transferStopCallback.squeezeCount = count
            // Example: a count of 3 with no transfer running starts one; a later count of 5 while
            // transferring only updates squeezeCount; a count of 0 never starts a transfer.
            if (count > 0 && !transferring) {
                Log.d(logTag, "Start data transfer ($transferring)")
                transferring = true
                // The same listener handles both the initial data read and the later
                // notifications, and its handler is set before notifications are enabled.
                setNotificationCallback(dataCharacteristic).with(transferStopCallback)
                readCharacteristic(dataCharacteristic).apply { with(transferStopCallback) }.enqueue()
                enableNotifications(dataCharacteristic).enqueue()
            }
        }

        override fun onInvalidData(device: BluetoothDevice, data: InvalidData) {
            log(Log.WARN, "Invalid data received: $data")
        }
    }

    inner class TransferStopCallback : TransferStopListener {
        // Last squeeze count and level reported by the device.
        var squeezeCount = 0
        var squeezeLevel = 0

        /**
         * Forwards the transfer data, then resets transferring so the next positive count can
         * start another transfer.
         */
        override fun onTransferStop(device: BluetoothDevice, data: TransferData) {
            mCallbacks.onTransferStop(device, data)

            val lock = ConditionVariable(true)
            Log.d(logTag, "Stop data transfer ($transferring)")
            transferring = false
        }

        override fun onInvalidData(device: BluetoothDevice, data: InvalidData) {
            log(Log.WARN, "Invalid data received: $data")
        }
    }


    companion object {
        /** Written to the state characteristic, it empties the device's memo. */
        const val CLEAR_MEMO: Byte = 1

        /**
         * UUID.fromString parses the short first field as 0000180A, giving the standard Bluetooth
         * base-UUID form for the Device Information service and its two characteristics below.
         */
        val deviceInfoServiceUuid: UUID =
            UUID.fromString("180A-0000-1000-8000-00805F9B34FB")
        val manufacturerNameUuid: UUID = UUID.fromString("2A29-0000-1000-8000-00805F9B34FB")
        val firmwareRevisionUuid: UUID = UUID.fromString(("2A26-0000-1000-8000-00805F9B34FB"))

        /**
         * The custom service and its characteristics share every field except the first, which
         * tells them apart.
         */
        val squeezeServiceUuid: UUID =
            UUID.fromString("822B0000-505A-44A7-B421-EE7A88FC2FB5")
        val historyUuid: UUID = UUID.fromString("822B1001-505A-44A7-B421-EE7A88FC2FB5")
        val dataUuid: UUID = UUID.fromString("822B3002-505A-44A7-B421-EE7A88FC2FB5")
        val calibrationUuid: UUID = UUID.fromString("822B3003-505A-44A7-B421-EE7A88FC2FB5")
        val liveSqueezeUuid: UUID = UUID.fromString("822B3004-505A-44A7-B421-EE7A88FC2FB5")
        val levelUuid: UUID = UUID.fromString("822B3005-505A-44A7-B421-EE7A88FC2FB5")
        val stateUuid: UUID = UUID.fromString("822B3006-505A-44A7-B421-EE7A88FC2FB5")
        val macUuid: UUID = UUID.fromString("822B3007-505A-44A7-B421-EE7A88FC2FB5")
        val batteryUuid: UUID = UUID.fromString("822B3001-505A-44A7-B421-EE7A88FC2FB5")
    }
}
