/*
 * Shows discovered Bluetooth devices in a RecyclerView. The constructor subscribes a
 * DeviceListUpdater to the LiveData for the owner's lifecycle. Rows are inflated from item_device
 * and filled with name, address and signal quality.
 */
package app.ble.devices

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.MemoClickListener
import app.ui.binding.DeviceItemBinding
import global.grasp.R
import global.grasp.app.ble.adapter.DiscoveredBluetoothDevice

/** The scanner's device list: one row per device the LiveData publishes, kept in step by DeviceListUpdater. */
class MemoAdapter(owner: LifecycleOwner, devices: LiveData<List<DiscoveredBluetoothDevice>?>) :
    RecyclerView.Adapter<MemoAdapter.MemoViewHolder>() {

    /** The devices shown; DeviceListUpdater sets it before it notifies the changes. */
    var devices: List<DiscoveredBluetoothDevice> = emptyList()
    /**
     * Optional; null until a caller sets it.
     */
    var listener: MemoItemListener? = null

    interface MemoItemListener {
        fun onDeviceSelected(device: DiscoveredBluetoothDevice)
    }

    inner class MemoViewHolder(val binding: DeviceItemBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // Each row's root gets its own click listener built from this adapter and the row's
            // holder.
            binding.root.setOnClickListener(MemoClickListener(this@MemoAdapter, this))
        }
    }

    init {
        // Observation stops with the owner's lifecycle, so no list arrives after it is destroyed.
        devices.observe(owner, DeviceListUpdater(this))
    }

    override fun getItemCount() = devices.size

    /**
     * attachToRoot is false because the RecyclerView adds the row itself; the binding gets no
     * component.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = MemoViewHolder(
        DeviceItemBinding(null, LayoutInflater.from(parent.context).inflate(R.layout.item_device, parent, false))
    )

    override fun onBindViewHolder(holder: MemoViewHolder, position: Int) {
        val device = devices[position]
        holder.binding.nameView.text = device.name
        holder.binding.addressView.text = device.device.address
        // Signal quality is truncated to a whole percent, e.g. 72.9 shows as "72%".
        holder.binding.rssiView.text = "${device.signalQuality.toInt()}%"
    }
}
