package app.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.PowerManager

class DeviceIdleReceiver(private val observer: MarshmallowNetworkObservingStrategy) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Runs inside the observer so that postValue posts to the observer rather than to the receiver.
        observer.run {
            val packageName = context.packageName
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            val whitelisted = powerManager.isIgnoringBatteryOptimizations(packageName)
            // device is in Doze mode and not exempt from battery optimizations
            val networkState = if (powerManager.isDeviceIdleMode && !whitelisted)
                NetworkState.Idle
            else {
                // else, trying to read current state of the network
                val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetwork = cm.activeNetworkInfo
                // A null active network means there is no connectivity and maps to Disconnected.
                val isConnected = activeNetwork != null && activeNetwork.isConnected
                if (isConnected)
                    NetworkState.Connected
                else
                    NetworkState.Disconnected
            }
            // post the changes
            postValue(networkState)
        }
    }
}
