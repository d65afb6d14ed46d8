package filter

import androidx.lifecycle.LiveData
import global.grasp.app.ble.adapter.DiscoveredBluetoothDevice
import no.nordicsemi.android.support.v18.scanner.ScanResult

/**
 * The devices seen by a scan, published as the list of those that pass the name filter. A device
 * passes when name filtering is off or its advertised name starts with one of [names].
 */
class ScanFilter : LiveData<List<DiscoveredBluetoothDevice>?>() {
    /**
     * Changes take effect on the next addResult or refresh; nothing is republished when they are
     * set.
     */
    var filterByName = false
    var names: List<String> = emptyList()

    /** Every device seen, one entry per address. */
    val devices = mutableListOf<DiscoveredBluetoothDevice>()

    /** The devices that passed the filter at the last refresh. */
    val results = mutableListOf<DiscoveredBluetoothDevice>()

    /** Adds or updates the result's device; returns whether it passes the filter. */
    @Synchronized
    fun addResult(result: ScanResult): Boolean {
        // Devices are keyed by address; -1 for a new one, which getOrNull turns into null.
        val index = devices.indexOfFirst { it.device.address == result.device.address }
        val old = devices.getOrNull(index)
        // Prefers the advertised name, then the system's, then the last one seen. The previous
        // rssi is kept, and highestRssi only grows: -70 then -60 gives -60.
        val device = DiscoveredBluetoothDevice(
            result.device,
            result,
            result.scanRecord?.deviceName ?: result.device.name ?: old?.name ?: "",
            result.rssi,
            old?.rssi ?: result.rssi,
            maxOf(old?.highestRssi ?: result.rssi, result.rssi)
        )
        if (old == null) devices.add(device) else devices[index] = device
        return matches(device)
    }

    /** Publishes the devices that pass the filter; returns whether there are any. */
    @Synchronized
    fun refresh(): Boolean {
        results.clear()
        results.addAll(devices.filter(::matches))
        // Observers get a copy, so later changes to results do not alter it; postValue may be
        // called off the main thread.
        postValue(results.toList())
        return results.isNotEmpty()
    }

    /** Publishes just the selected device, or an empty list for null. */
    @Synchronized
    fun select(device: DiscoveredBluetoothDevice?) {
        postValue(listOfNotNull(device))
    }

    private fun matches(device: DiscoveredBluetoothDevice) =
        !filterByName || names.any { device.name.startsWith(it) }
}
