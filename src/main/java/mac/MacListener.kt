package mac

import android.bluetooth.BluetoothDevice
import no.nordicsemi.android.ble.callback.profile.ProfileDataCallback
import no.nordicsemi.android.ble.data.Data
import payload.InvalidData

/** Parses the MAC characteristic: six bytes, in the order they are written as "AA:BB:CC:DD:EE:FF". */
interface MacListener : ProfileDataCallback {
    fun onMacReceived(device: BluetoothDevice, mac: String)
    fun onInvalidData(device: BluetoothDevice, data: InvalidData)

    override fun onDataReceived(device: BluetoothDevice, data: Data) {
        val bytes = data.value
        // Anything but exactly six bytes is invalid; each byte prints as two upper-case hex
        // digits, e.g. 0x0A as "0A".
        if (bytes == null || bytes.size != 6) onInvalidData(device, data)
        else onMacReceived(device, bytes.joinToString(":") { "%02X".format(it) })
    }
}
