/*
 * Decodes battery notifications into a charge percentage, sending anything malformed to
 * onInvalidData.
 */
package battery

import android.bluetooth.BluetoothDevice
import data.BatteryLife
import no.nordicsemi.android.ble.callback.profile.ProfileDataCallback
import no.nordicsemi.android.ble.data.Data
import payload.InvalidData

/** Parses the battery characteristic: one unsigned byte, the charge in percent. */
interface BatteryLevelListener : ProfileDataCallback {
    fun onBatteryLevel(device: BluetoothDevice, batteryLife: BatteryLife)
    fun onInvalidData(device: BluetoothDevice, data: InvalidData)

    override fun onDataReceived(device: BluetoothDevice, data: Data) {
        val percent = data.getIntValue(Data.FORMAT_UINT8, 0)
        // Rejects values that are not exactly one byte or are above 100: a byte of 100 gives
        // BatteryLife(100), a byte of 101 goes to onInvalidData.
        if (data.size() != 1 || percent == null || percent > 100) onInvalidData(device, data)
        else onBatteryLevel(device, BatteryLife(percent))
    }
}
