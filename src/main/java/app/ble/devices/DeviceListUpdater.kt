package app.ble.devices

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import global.grasp.app.ble.adapter.DiscoveredBluetoothDevice
import java.util.ArrayList

/**
 * Observer that diffs the adapter's device list against each new value and dispatches the changes
 * to the adapter.
 */
class DeviceListUpdater(private val owner: MemoAdapter) : Observer<List<DiscoveredBluetoothDevice>?> {
    override fun onChanged(value: List<DiscoveredBluetoothDevice>?) {


        // A null value is treated as an empty list, so every old device is removed.
        val newDevices = value ?: ArrayList()

        val diffCallback = DeviceDiffCallback(this.owner.devices, newDevices)
        val result = DiffUtil.calculateDiff(diffCallback, false)


        // The new list is set before updates are dispatched, so the adapter already reads new data
        // when notified.
        this.owner.devices = newDevices

        // Dispatched through a batching callback, which merges neighbouring updates of the same
        // kind into one notification.
        result.dispatchUpdatesTo(this.owner)
    }
}
