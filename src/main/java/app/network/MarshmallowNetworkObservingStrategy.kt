/*
 * Exposes connectivity as LiveData that watches the system only while it has active observers.
 * When active, it tracks networks with internet and unrestricted capabilities through a
 * connectivity callback, and it listens for device idle mode changes through DeviceIdleReceiver,
 * which posts Idle, Connected or Disconnected into this same LiveData. When inactive, both
 * registrations are undone. The callbacks share the networks set, so Disconnected is posted only
 * after the last tracked network is lost.
 */
package app.network

import android.annotation.TargetApi
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.PowerManager
import android.util.Log
import androidx.lifecycle.MutableLiveData

@TargetApi(Build.VERSION_CODES.M)
class MarshmallowNetworkObservingStrategy(private val context: Context) : MutableLiveData<NetworkState>() {

    private val tag = MarshmallowNetworkObservingStrategy::class.java.simpleName

    /**
     * Created once per instance so the same receiver object can be unregistered in onInactive.
     */
    private val idleReceiver: BroadcastReceiver = DeviceIdleReceiver(this)

    /**
     * Set on each onActive and null before the first activation, which is why onInactive uses a
     * safe call.
     */
    private var connectivityManager: ConnectivityManager? = null

    // Networks that are up, so losing one while another stays up is no disconnect.
    private val networks = HashSet<Network>()

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            networks.add(network)
            // Posted for every new network, even when another is already up; postValue works from
            // any thread.
            postValue(NetworkState.Connected)
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            networks.remove(network)
            if (networks.isEmpty()) postValue(NetworkState.Disconnected)
        }
    }

    override fun onActive() {
        connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        context.registerReceiver(
            idleReceiver, IntentFilter(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED)
        )

        // Networks lacking either capability never enter the set, so they cannot make the state
        // Connected.
        val builder = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
        val request = builder.build()
        // Registering reports each network that is up again.
        networks.clear()
        connectivityManager!!.registerNetworkCallback(request, networkCallback)
    }

    override fun onInactive() {
        connectivityManager?.run {
            try {
                unregisterNetworkCallback(networkCallback)
            } catch (exception: Exception) {
                Log.e(tag, exception.message, exception)
            }
        }
        // Kept in its own try block, so a failure to drop the network callback still lets the
        // receiver be removed; errors are logged, not rethrown.
        try {
            context.unregisterReceiver(idleReceiver)
        } catch (exception: Exception) {
            Log.e(tag, exception.message, exception)
        }
    }
}
