package bluetooth

import android.bluetooth.BluetoothDevice

/** Told of the one device a search found (unlike app.bluetooth.DeviceFoundListener, no signal strength). */
fun interface DeviceFoundListener {
    /**
     * Called once, for the found device; no signal strength is passed.
     */
    fun onDeviceFound(device: BluetoothDevice)
}
