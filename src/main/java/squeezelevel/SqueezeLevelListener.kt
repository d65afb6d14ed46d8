package squeezelevel

import android.bluetooth.BluetoothDevice
import no.nordicsemi.android.ble.callback.profile.ProfileDataCallback
import no.nordicsemi.android.ble.data.Data
import payload.InvalidData

/** Parses the level characteristic: unsigned 32-bit little endian, the device clock in seconds. */
interface SqueezeLevelListener : ProfileDataCallback {
    fun onLevelChanged(device: BluetoothDevice, level: Int)
    fun onInvalidData(device: BluetoothDevice, data: InvalidData)

    override fun onDataReceived(device: BluetoothDevice, data: Data) {
        // Exactly four bytes are required, so the `!!` on the 32-bit read never meets a short
        // value.
        if (data.size() != 4) onInvalidData(device, data)
        else onLevelChanged(device, data.getIntValue(Data.FORMAT_UINT32, 0)!!)
    }
}
