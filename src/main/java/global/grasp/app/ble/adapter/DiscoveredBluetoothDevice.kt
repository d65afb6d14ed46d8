/*
 * Holds one scanned Bluetooth device with its scan result, name and three signal readings, and
 * turns it into a Parcel and back. writeToParcel and createFromParcel must keep the same field
 * order.
 */
package global.grasp.app.ble.adapter

import android.bluetooth.BluetoothDevice
import android.os.Parcel
import android.os.Parcelable
import no.nordicsemi.android.support.v18.scanner.ScanResult

public data class DiscoveredBluetoothDevice(
    val device: BluetoothDevice,
    val scanResult: ScanResult,
    val name: String,
    val rssi: Int,
    val previousRssi: Int,
    val highestRssi: Int
) : Parcelable {

    /**
     * Maps rssi onto a percentage of the range from -127 to 20. For example, rssi -60 gives
     * 100*67/147 ≈ 45.6, and values outside that range fall below 0 or above 100.
     */
    val signalQuality: Float = 100.0f * (rssi + 127) / (127 + 20)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(device, flags)
        parcel.writeParcelable(scanResult, flags)
        parcel.writeString(name)
        parcel.writeInt(rssi)
        parcel.writeInt(previousRssi)
        parcel.writeInt(highestRssi)
    }

    companion object CREATOR : Parcelable.Creator<DiscoveredBluetoothDevice> {
        override fun createFromParcel(parcel: Parcel): DiscoveredBluetoothDevice {
            // Reads the fields in the order they were written. A null device, scan result or name
            // throws NullPointerException.
            return DiscoveredBluetoothDevice(
                parcel.readParcelable<BluetoothDevice>(DiscoveredBluetoothDevice::class.java.classLoader)!!,
                parcel.readParcelable<ScanResult>(DiscoveredBluetoothDevice::class.java.classLoader)!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),


            )
        }

        override fun newArray(size: Int): Array<DiscoveredBluetoothDevice?> {
            return arrayOfNulls(size)
        }
    }
}
