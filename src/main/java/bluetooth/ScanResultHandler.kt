package bluetooth

import android.bluetooth.BluetoothDevice
import data.LiveSqueezes
import no.nordicsemi.android.ble.callback.profile.ProfileDataCallback
import no.nordicsemi.android.ble.data.Data

/** Parses a live-mode sample of the history characteristic: its first byte, unsigned. */
interface ScanResultHandler : ProfileDataCallback, LiveSqueezeListener {
    override fun onDataReceived(device: BluetoothDevice, data: Data) {
        // An empty value takes the invalid-data path; anything else is read as squeeze data.
        if (data.size() == 0) {
            onInvalidData(device, data)
        } else {
            // Value at offset 0, or 0 when it can't be read
            val mainPacket = data.getIntValue(Data.FORMAT_UINT8, 0)?.toInt() ?: 0
            val liveSqueezes = LiveSqueezes(mainPacket)
            onLiveSqueezes(device, liveSqueezes)
        }
    }
}
