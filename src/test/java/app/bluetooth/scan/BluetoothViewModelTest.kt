/*
 * Connects BluetoothViewModel to a SqueezeDeviceStandIn whose macBytes hold five bytes and records
 * every connection state it publishes. After a second of main-looper time, the setup is expected
 * to have reached the ready state without ever selecting a grasp, and no firmware revision is
 * published.
 */
package app.bluetooth.scan

import android.app.Application
import android.os.Looper
import app.bluetooth.scan.MemoConnectionState.*
import app.squeeze.SqueezeManager
import device.SqueezeDeviceStandIn
import global.grasp.app.ble.adapter.DiscoveredBluetoothDevice
import no.nordicsemi.android.support.v18.scanner.ScanResult
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The error path of the device setup that the dashboard flow never meets: a MAC of the wrong size. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BluetoothViewModelTest {

    @Test
    fun wrongSizeMacStopsTheSetup() {
        val standIn = SqueezeDeviceStandIn().apply { macBytes = byteArrayOf(1, 2, 3, 4, 5) }
        val viewModel = BluetoothViewModel(SqueezeManager(RuntimeEnvironment.getApplication()))
        val states = mutableListOf<MemoConnectionState>()
        // observeForever keeps the LiveData active without a lifecycle owner, so each state is
        // recorded as it is set.
        viewModel.connectionState.observeForever { states.add(it) }
        viewModel.connect(
            DiscoveredBluetoothDevice(standIn.device, ScanResult(standIn.device, null, -60, 0), "GDEV", -60, -60, -60)
        )
        // Advances the main looper one second so that delayed steps of the setup run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(MemoReadyState in states)
        assertFalse(states.any { it is MemoGraspSelected })
        assertNull(viewModel.firmwareRevision.value)
    }
}
