package app.network

import android.annotation.TargetApi
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.os.Build
import android.util.Log
import androidx.lifecycle.MutableLiveData

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class LollipopNetworkObservingStrategy(private val context: Context) : MutableLiveData<NetworkState>() {

    private val tag = LollipopNetworkObservingStrategy::class.java.simpleName

    private var connectivityManager: ConnectivityManager? = null

    // Networks that are up, so losing one while another stays up is no disconnect.
    private val networks = HashSet<Network>()

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            networks.add(network)
            postValue(NetworkState.Connected)
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            networks.remove(network)
            if (networks.isEmpty()) postValue(NetworkState.Disconnected)
        }
    }

    /**
     * Registers the callback; until this runs, the manager is null and no state is posted.
     */
    override fun onActive() {
        connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val builder = NetworkRequest.Builder()
        // An empty request matches any network, so every network that comes or goes is heard,
        // not only the default one.
        val request = builder.build()
        // Registering reports each network that is up again.
        networks.clear()
        connectivityManager!!.registerNetworkCallback(request, networkCallback)
    }

    /**
     * Unregistering a callback that was never registered throws, so the error is logged instead of
     * propagated.
     */
    override fun onInactive() {
        connectivityManager?.run {
            try {
                unregisterNetworkCallback(networkCallback)
            } catch (exception: Exception) {
                Log.e(tag, exception.message, exception)
            }
        }
    }
}
