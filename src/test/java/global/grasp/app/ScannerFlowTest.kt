package global.grasp.app

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Looper
import android.view.View
import auth.AuthSession
import auth.UserInfo
import device.SqueezeDeviceStandIn
import global.grasp.R
import global.grasp.app.ble.adapter.DiscoveredBluetoothDevice
import global.grasp.app.ui.scanner.Scanner
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import storage.ContextStore
import java.time.Duration

/** The scanner's Bluetooth chip, its scan timeout, and a scan that finds the device. */
class ScannerFlowTest : AppTest() {

    @Test
    fun scannerWaitsForBluetoothTimesOutThenFindsTheDeviceAndOpensTheDashboard() {
        val app = RuntimeEnvironment.getApplication()
        grantLocation()
        ContextStore(app).save(AuthSession(UserInfo("Ada", "Lovelace"), "t", DateTime.now().plusHours(1)))
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false)
        val start = launch()
        val activity = start.get()
        val noBluetooth = activity.findViewById<View>(R.id.connectivity_sub_component_no_bluetooth)
        val button = activity.findViewById<View>(R.id.fragment_scanner_start_scanning)
        val squeezeImage = activity.findViewById<View>(R.id.fragment_scanner_squeeze_to_connect_image)
        assertEquals("scanner", start.destination)
        assertTrue(noBluetooth.isShown)
        assertFalse(button.isShown)

        // Created before Bluetooth comes on, but it only advertises during the second scan.
        val device = SqueezeDeviceStandIn()
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON))
        settle { !noBluetooth.isShown && button.isShown }

        button.performClick()
        assertTrue(squeezeImage.isShown && !button.isShown)
        // The looper clock moves forward by exactly the timeout. With no advertiser, the squeeze
        // image gives way to the button again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Scanner.SCAN_TIMEOUT_MS))
        assertTrue(button.isShown && !squeezeImage.isShown)
        assertEquals("scanner", start.destination)

        button.performClick()
        // The unrelated device advertises first, so the address check below proves that the
        // dashboard opened for `device`.
        SqueezeDeviceStandIn("11:22:33:44:55:66", "Other").advertise()
        device.advertise()
        // One second of looper time lets the scan results be delivered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        settle { start.destination == "dashboard" }
        val opened = start.nav.currentBackStackEntry!!.arguments!!.getParcelable<DiscoveredBluetoothDevice>("device")!!
        assertEquals(device.address, opened.device.address)
    }
}
