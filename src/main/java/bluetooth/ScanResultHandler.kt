package bluetooth

import android.bluetooth.BluetoothDevice
import squeeze.LiveSqueezes

abstract class ScanResultHandler : p7.a_2, ScanListener {
    override fun b(device: BluetoothDevice, data: q7.a_2) {
        // A count of zero takes the plain scan path; anything else is read as squeeze data.
        if (data.b() == 0) {
            a(device, data)
        } else {
            // Value at offset 0, or 0 when it can't be read
            val mainPacket = data.a(17, 0)?.toInt() ?: 0
            val liveSqueezes = LiveSqueezes(mainPacket)
            onSqueezesDiscovered(device, liveSqueezes)
        }
    }
}
