/*
 * Calls, by hand, the network callback that each LiveData strategy registers with the shadowed
 * ConnectivityManager while it is observed. The Lollipop strategy is expected to post Connected as
 * networks come up, ignore losing one of two, and post Disconnected when the last goes. The
 * Marshmallow one also turns a device-idle broadcast into Idle. In both strategies, removing the
 * observer must unregister the callback.
 */
package app.network

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.PowerManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetwork

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkStateLiveDataTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val manager = app.getSystemService(ConnectivityManager::class.java)
    private val connectivity = shadowOf(manager)

    @Test
    fun lollipopPostsNetworkCallbacksWhileObserved() {
        val live = LollipopNetworkObservingStrategy(app)
        val seen = mutableListOf<NetworkState>()
        val observer = androidx.lifecycle.Observer<NetworkState> { seen += it }
        live.observeForever(observer)

        // Wi-Fi comes up beside the mobile link; losing one of the two is no disconnect
        val callback = connectivity.networkCallbacks.single()
        // The shadow's active network serves as the mobile link, and a new shadow network with id
        // 2 as Wi-Fi.
        val (mobile, wifi) = listOf(manager.activeNetwork!!, ShadowNetwork.newInstance(2))
        callback.onAvailable(mobile)
        // Idling after each call delivers each posted value, so every change is seen on its own.
        ShadowLooper.idleMainLooper()
        callback.onAvailable(wifi)
        ShadowLooper.idleMainLooper()
        callback.onLost(mobile)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(NetworkState.Connected, NetworkState.Connected), seen)
        callback.onLost(wifi)
        ShadowLooper.idleMainLooper()
        assertEquals(NetworkState.Disconnected, seen.last())

        live.removeObserver(observer)
        assertTrue(connectivity.networkCallbacks.isEmpty())
    }

    @Test
    fun marshmallowReportsDozeThroughItsReceiver() {
        val live = MarshmallowNetworkObservingStrategy(app)
        val observer = androidx.lifecycle.Observer<NetworkState> { }
        live.observeForever(observer)
        val callback = connectivity.networkCallbacks.single()
        callback.onAvailable(manager.activeNetwork!!)
        callback.onAvailable(ShadowNetwork.newInstance(2))
        callback.onLost(manager.activeNetwork!!)
        // Idles only once, so only the latest value is checked, not each step.
        ShadowLooper.idleMainLooper()
        assertEquals(NetworkState.Connected, live.value)

        // Idle mode is set on the shadow PowerManager before the broadcast that announces the
        // change.
        shadowOf(app.getSystemService(Context.POWER_SERVICE) as PowerManager).setIsDeviceIdleMode(true)
        app.sendBroadcast(Intent(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED))
        ShadowLooper.idleMainLooper()
        assertEquals(NetworkState.Idle, live.value)

        live.removeObserver(observer)
        assertTrue(connectivity.networkCallbacks.isEmpty())
    }
}
