/*
 * Carries the dashboard screen's navigation argument and rebuilds it from a Bundle. fromBundle
 * needs a non-null "device" entry: a missing key or a null value throws IllegalArgumentException.
 */
package app.dashboard

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import global.grasp.app.ble.adapter.DiscoveredBluetoothDevice
import java.io.Serializable

data class DashboardArgs(val device: DiscoveredBluetoothDevice): NavArgs {

    companion object {
        @kotlin.jvm.JvmStatic
        fun fromBundle(bundle: Bundle): DashboardArgs {
            // The class loader is set first so the Bundle can restore the device type when it
            // reads it.
            bundle.classLoader = DashboardArgs::class.java.classLoader
            val device : DiscoveredBluetoothDevice?
            if (bundle.containsKey("device")) {
                // Passes whenever the device class is Parcelable or Serializable; otherwise
                // reading stops with UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(DiscoveredBluetoothDevice::class.java) ||
                    Serializable::class.java.isAssignableFrom(DiscoveredBluetoothDevice::class.java)) {
                    device = bundle.get("device") as DiscoveredBluetoothDevice?
                } else {
                    throw UnsupportedOperationException(DiscoveredBluetoothDevice::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (device == null) {
                    throw IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"device\" is missing and does not have an android:defaultValue")
            }
            return DashboardArgs(device)
        }
    }
}
