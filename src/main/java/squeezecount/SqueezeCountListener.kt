package squeezecount

import android.bluetooth.BluetoothDevice
import no.nordicsemi.android.ble.callback.profile.ProfileDataCallback
import no.nordicsemi.android.ble.data.Data
import payload.InvalidData

/** Parses the squeeze count characteristic: unsigned 16-bit little endian, the memo's size in bytes. */
interface SqueezeCountListener : ProfileDataCallback {
    fun onSqueezeCount(device: BluetoothDevice, count: Int)
    fun onInvalidData(device: BluetoothDevice, data: InvalidData)

    override fun onDataReceived(device: BluetoothDevice, data: Data) {
        // Any size other than exactly two bytes goes to onInvalidData, so the `!!` read below
        // never meets a short value.
        if (data.size() != 2) onInvalidData(device, data)
        else onSqueezeCount(device, data.getIntValue(Data.FORMAT_UINT16, 0)!!)
    }
}
