/*
 * Decodes device state notifications into a SqueezeState code, sending malformed values to
 * onInvalidStateData.
 */
package devicestate

import android.bluetooth.BluetoothDevice
import data.SqueezeState
import no.nordicsemi.android.ble.callback.profile.ProfileDataCallback
import no.nordicsemi.android.ble.data.Data
import payload.InvalidData

/** Parses the state characteristic: one unsigned byte, the state code. */
interface DeviceStateListener : ProfileDataCallback {
    fun onStateChanged(device: BluetoothDevice, state: SqueezeState)
    fun onInvalidStateData(device: BluetoothDevice, data: InvalidData)

    override fun onDataReceived(device: BluetoothDevice, data: Data) {
        // The one-byte check guarantees offset 0 exists, so the non-null assertion holds; any code
        // from 0 to 255 is accepted.
        if (data.size() != 1) onInvalidStateData(device, data)
        else onStateChanged(device, SqueezeState(data.getIntValue(Data.FORMAT_UINT8, 0)!!))
    }
}
