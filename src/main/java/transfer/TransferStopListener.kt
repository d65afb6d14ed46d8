package transfer

import android.bluetooth.BluetoothDevice
import data.TransferData
import no.nordicsemi.android.ble.callback.profile.ProfileDataCallback
import no.nordicsemi.android.ble.data.Data
import payload.InvalidData

/**
 * Parses the data characteristic: the whole memo, records padded to 4-byte boundaries (see
 * observations.MemoObservationSet), so its size is a non-zero multiple of 4.
 */
interface TransferStopListener : ProfileDataCallback {
    fun onTransferStop(device: BluetoothDevice, data: TransferData)
    fun onInvalidData(device: BluetoothDevice, data: InvalidData)

    override fun onDataReceived(device: BluetoothDevice, data: Data) {
        val bytes = data.value
        // A memo is whole 4-byte records, so any other size is rejected. `and 0xFF` turns signed
        // bytes into 0..255, which the shifts in MemoObservationSet expect.
        if (bytes == null || bytes.isEmpty() || bytes.size % 4 != 0) onInvalidData(device, data)
        else onTransferStop(device, TransferData(bytes.map { it.toInt() and 0xFF }))
    }
}
