package bluetooth

import android.bluetooth.BluetoothDevice
import data.LiveSqueezes
import payload.InvalidData

/** What ScanResultHandler hands a live-mode value on to. */
interface LiveSqueezeListener {
    fun onLiveSqueezes(device: BluetoothDevice, liveSqueezes: LiveSqueezes)
    /**
     * Gets payloads that are not a valid live-mode value.
     */
    fun onInvalidData(device: BluetoothDevice, data: InvalidData)
}
