/*
 * Tells a DiffUtil run whether two device list entries are the same item and whether a shown entry
 * needs rebinding. Item identity is object identity, and content sameness compares signal buckets.
 */
package app.ble.devices

import androidx.recyclerview.widget.DiffUtil
import global.grasp.app.ble.adapter.DiscoveredBluetoothDevice

class DeviceDiffCallback constructor(
    private val oldList: List<DiscoveredBluetoothDevice>,
    private val newList: List<DiscoveredBluetoothDevice>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    /**
     * Reads only the entry from the old list and compares the bucket of its previousRssi with the
     * bucket of its rssi. Example: previousRssi 20 falls in bucket 1 and rssi 30 in bucket 2, so
     * false is returned and the row counts as changed.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {

        val oldItem = oldList[oldItemPosition]

        // signal bucket of the previous and of the current reading of the same device
        val RSSIRangeRound = object {
            var pos = 0
        }
        val RSSIRangeRound2 = object {
            var pos = 0
        }

        RSSIRangeRound.apply {

            // Buckets are inclusive at the top: up to 10, 11 to 28, 29 to 45, 46 to 65, and above
            // 65. Any negative value lands in bucket 0.
            if (oldItem.previousRssi <= 10) {
                pos = 0
            } else if (oldItem.previousRssi <= 28) {
                pos = 1
            } else if (oldItem.previousRssi <= 45) {
                pos = 2
            } else if (oldItem.previousRssi <= 65) {
                pos = 3
            } else {
                pos = 4
            }

        }

        RSSIRangeRound2.apply {

            if (oldItem.rssi <= 10) {
                pos = 0
            } else if (oldItem.rssi <= 28) {
                pos = 1
            } else if (oldItem.rssi <= 45) {
                pos = 2
            } else if (oldItem.rssi <= 65) {
                pos = 3
            } else {
                pos = 4
            }

        }


        // Returns true when the bucket stayed the same.
        return (RSSIRangeRound.pos == RSSIRangeRound2.pos)

    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Uses reference identity, so an equal but separately created device object counts as a
        // different item.
        return oldList[oldItemPosition] === newList[newItemPosition]
    }
}
