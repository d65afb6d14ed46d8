package filter

import android.app.Application
import android.os.Looper
import device.SqueezeDeviceStandIn
import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat
import no.nordicsemi.android.support.v18.scanner.ScanCallback
import no.nordicsemi.android.support.v18.scanner.ScanResult
import no.nordicsemi.android.support.v18.scanner.ScanSettings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScanFilterTest {
    @Test
    fun scanFindsTheDeviceAndIgnoresOtherNames() {
        val grasp = SqueezeDeviceStandIn()
        val other = SqueezeDeviceStandIn("11:22:33:44:55:66", "Other")
        val filter = ScanFilter().apply {
            filterByName = true
            names = listOf("GDEV", "Grasp")
        }
        // as BleScanViewModel's scan listener hands batches on
        val listener = object : ScanCallback() {
            override fun onBatchScanResults(results: List<ScanResult>) {
                if (results.map { filter.addResult(it) }.any { it }) filter.refresh()
            }
        }
        val settings = ScanSettings.Builder().setReportDelay(500).setUseHardwareBatchingIfSupported(false).build()
        BluetoothLeScannerCompat.getScanner().startScan(null, settings, listener)
        other.advertise()
        grasp.advertise()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        BluetoothLeScannerCompat.getScanner().stopScan(listener)

        assertEquals(listOf(grasp.address to "GDEV"), filter.value!!.map { it.device.address to it.name })
        assertEquals(2, filter.devices.size)
        filter.select(null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<Any>(), filter.value)
    }
}
