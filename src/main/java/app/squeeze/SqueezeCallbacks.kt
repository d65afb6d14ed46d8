/*
 * Lists the device-specific callbacks that BluetoothViewModel implements and registers on the
 * manager through setGattCallbacks. Each callback carries the device that reported it.
 */
package app.squeeze

import android.bluetooth.BluetoothDevice
import data.BatteryLife
import data.LiveSqueezes
import data.SqueezeState
import data.TransferData
import no.nordicsemi.android.ble.BleManagerCallbacks

/** Everything SqueezeManager reports, besides the connection events of BleManagerCallbacks. */
interface SqueezeCallbacks : BleManagerCallbacks {
    fun onFirmwareRevision(device: BluetoothDevice, fwRevision: String)
    fun onBatteryLevel(device: BluetoothDevice, batteryLife: BatteryLife)
    fun onStateChanged(device: BluetoothDevice, state: SqueezeState)
    fun onLevelChanged(device: BluetoothDevice, level: Int)
    fun onLiveSqueezes(device: BluetoothDevice, liveSqueezes: LiveSqueezes)
    fun onMacReceived(device: BluetoothDevice, mac: String)
    /**
     * The number of squeezes stored on the device; zero means an empty memo.
     */
    fun onSqueezeCount(device: BluetoothDevice, count: Int)
    /**
     * Raised when a memo transfer ends, with the raw bytes received.
     */
    fun onTransferStop(device: BluetoothDevice, data: TransferData)
}
