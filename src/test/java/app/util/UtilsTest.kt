/*
 * Tests four helpers in app.util. They read system properties as positive numbers with a default,
 * turn GATT status codes into text, check a permission together with its app-op, and resolve Koin
 * view models against an activity's ViewModelStore. Each test sets up its state through
 * Robolectric shadows, system properties or a fresh Koin instance.
 */
package app.util

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.AppOpsManager
import android.app.Application
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Process
import androidx.activity.ComponentActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.test.core.app.ApplicationProvider
import app.qualifier.QualifierKey
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.Koin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UtilsTest {

    @Test
    fun systemPropertyReaders() {
        // Clears the property so the default 7 is returned, and clears it again at the end, since
        // system properties outlive the test.
        System.clearProperty("utils.test")
        assertEquals(7, getSystemIntProperty("utils.test", 7))
        System.setProperty("utils.test", "12")
        assertEquals(12L, getSystemLongProperty("utils.test", 7))
        System.setProperty("utils.test", "x")
        assertEquals("System property 'utils.test' has unrecognized value 'x'",
            runCatching { getSystemIntProperty("utils.test", 7) }.exceptionOrNull()!!.message)
        // 0 parses but lies outside 1..Int.MAX_VALUE, so it fails with the range message rather
        // than the unrecognized one.
        System.setProperty("utils.test", "0")
        assertEquals("System property 'utils.test' should be in range 1..2147483647, but is '0'",
            runCatching { getSystemIntProperty("utils.test", 7) }.exceptionOrNull()!!.message)
        System.clearProperty("utils.test")
    }

    @Test
    fun gattStatusText() {
        assertEquals("GATT CONN TIMEOUT", gattStatusToString(8))
        // Codes without a name fall back to UNKNOWN with the number in brackets.
        assertEquals("UNKNOWN (7)", gattStatusToString(7))
    }

    @Test
    fun checkAppPermissionReadsGrantAndAppOp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        assertEquals(PERMISSION_GRANTED, checkAppPermission(app, ACCESS_FINE_LOCATION))
        assertEquals(PERMISSION_DENIED, checkAppPermission(app, ACCESS_COARSE_LOCATION))

        val appOps = app.getSystemService(AppOpsManager::class.java)
        // With the permission granted but the fine-location app-op set to ignored, the result is
        // -2 rather than granted or denied.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_FINE_LOCATION, Process.myUid(), app.packageName, AppOpsManager.MODE_IGNORED)
        assertEquals(-2, checkAppPermission(app, ACCESS_FINE_LOCATION))
    }

    class StateViewModel(val handle: SavedStateHandle) : ViewModel()

    @Test
    fun resolveViewModelKeepsOneInstancePerQualifierAndPassesTheState() {
        val koin = Koin().apply {
            loadModules(listOf(module {
                // Both definitions take the SavedStateHandle as a parameter and differ only by
                // qualifier.
                viewModel { (handle: SavedStateHandle) -> StateViewModel(handle) }
                viewModel(QualifierKey("other")) { (handle: SavedStateHandle) -> StateViewModel(handle) }
            }))
        }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        /**
         * Passes the qualifier, an owner built from the activity's ViewModelStore, the class, and
         * a bundle that the handle is expected to be filled from.
         */
        fun resolve(qualifier: QualifierKey?) = koin.getScope("_").resolveViewModel(
            qualifier, { ViewModelOwner(activity.viewModelStore, activity) }, StateViewModel::class, { bundleOf("k" to "v") }
        ) as StateViewModel

        val model = resolve(null)
        assertEquals("v", model.handle.get<String>("k"))
        /**
         * The same qualifier returns the instance kept in the store, while another qualifier
         * yields a separate one.
         */
        assertSame(model, resolve(null))
        assertNotSame(model, resolve(QualifierKey("other")))
    }
}
