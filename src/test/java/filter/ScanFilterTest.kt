package filter

import android.app.Application
import android.os.Looper
import api.ApiConfig
import api.ApiConfigHolder
import app.bluetooth.scan.BleScanViewModel
import app.di.apiModule
import app.di.networkModule
import app.service.ContextService
import device.SqueezeDeviceStandIn
import extra.ExtraModules
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScanFilterTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun scanFindsTheDeviceAndIgnoresOtherNames() {
        val grasp = SqueezeDeviceStandIn()
        val other = SqueezeDeviceStandIn("11:22:33:44:55:66", "Other")
        ApiConfigHolder.config = ApiConfig("https://api.app.example", false, "2.2.2")
        val application = RuntimeEnvironment.getApplication()
        val koin = startKoin {
            androidContext(application)
            modules(di.appModule, networkModule, apiModule, ExtraModules.extraModule)
        }.koin
        val viewModel = BleScanViewModel(ContextService(application), koin.get(), koin.get())
        viewModel.startScan()
        other.advertise()
        grasp.advertise()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        viewModel.stopScan()

        val filter = viewModel.scanFilter
        assertEquals(listOf(grasp.address to "GDEV"), filter.value!!.map { it.device.address to it.name })
        assertEquals(2, filter.devices.size)
        viewModel.resetScan()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<Any>(), filter.value)
    }
}
