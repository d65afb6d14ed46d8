/*
 * Decodes the firmware revision string, reporting null or empty text as invalid data.
 */
package firmware

import android.bluetooth.BluetoothDevice
import no.nordicsemi.android.ble.callback.profile.ProfileDataCallback
import no.nordicsemi.android.ble.data.Data
import payload.InvalidData

/** Parses the Firmware Revision String characteristic (UTF-8 text). */
interface FirmwareRevisionListener : ProfileDataCallback {
    fun onFirmwareRevision(device: BluetoothDevice, fwRevision: String)
    fun onInvalidData(device: BluetoothDevice, data: InvalidData)

    override fun onDataReceived(device: BluetoothDevice, data: Data) {
        // Trailing NUL padding is stripped, so a value of only NULs becomes empty and is rejected.
        val revision = data.getStringValue(0)?.trimEnd('\u0000')
        if (revision.isNullOrEmpty()) onInvalidData(device, data) else onFirmwareRevision(device, revision)
    }
}
