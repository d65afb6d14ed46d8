/*
 * Drives MemoAdapter from a LiveData device list inside a RecyclerView under Robolectric and
 * records the adapter's change notifications. The first list is set before the observer is
 * registered, so only the later change is recorded. The test then checks the notifications, the
 * bound rows' names and address, and that a null list removes every row.
 */
package app.ble.devices

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import global.grasp.app.ble.adapter.DiscoveredBluetoothDevice
import no.nordicsemi.android.support.v18.scanner.ScanResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MemoAdapterTest {
    /**
     * All test devices share one remote device, so rows differ only by name and signal.
     */
    private val bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:FF")

    private fun device(name: String, rssi: Int = -60) =
        DiscoveredBluetoothDevice(bluetoothDevice, ScanResult(bluetoothDevice, null, rssi, 0), name, rssi, -60, rssi)

    @Test
    fun deviceListChangesBecomeRowsAndNotifications() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val devices = MutableLiveData<List<DiscoveredBluetoothDevice>?>()
        val adapter = MemoAdapter(activity, devices)
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        list.adapter = adapter
        activity.setContentView(list)
        // a's signal stays in its band, so its row is kept as it is; c's left it, so c's row is rebound
        val (a, b, c) = listOf(device("a"), device("b"), device("c", rssi = 20))
        devices.value = listOf(a, b, c)
        val calls = mutableListOf<String>()
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(start: Int, count: Int) { calls += "insert $start $count" }
            override fun onItemRangeRemoved(start: Int, count: Int) { calls += "remove $start $count" }
            override fun onItemRangeChanged(start: Int, count: Int, payload: Any?) { calls += "change $start $count" }
        })

        devices.value = listOf(a, c, device("d"))
        // Runs whatever the list update posted to the main looper before the notifications are
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        // Indices follow the order of the calls: d is inserted at 3 while b still sits at 1, and
        // is removed last.
        assertEquals(listOf("insert 3 1", "change 2 1", "remove 1 1"), calls)
        val rows = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) as MemoAdapter.MemoViewHolder }
        assertEquals(listOf("a", "c", "d"), rows.map { it.binding.nameView.text.toString() })
        assertEquals("AA:BB:CC:DD:EE:FF", rows[0].binding.addressView.text.toString())

        // The removal of all three rows is seen without idling the looper.
        devices.value = null
        assertEquals("remove 0 3", calls.last())
    }
}
