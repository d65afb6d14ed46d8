package app.util

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.AppOpsManager
import android.app.Application
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Process
import androidx.test.core.app.ApplicationProvider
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
        System.clearProperty("utils.test")
        assertEquals(7, getSystemIntProperty("utils.test", 7))
        System.setProperty("utils.test", "12")
        assertEquals(12L, getSystemLongProperty("utils.test", 7))
        System.setProperty("utils.test", "x")
        assertEquals("System property 'utils.test' has unrecognized value 'x'",
            runCatching { getSystemIntProperty("utils.test", 7) }.exceptionOrNull()!!.message)
        System.setProperty("utils.test", "0")
        assertEquals("System property 'utils.test' should be in range 1..2147483647, but is '0'",
            runCatching { getSystemIntProperty("utils.test", 7) }.exceptionOrNull()!!.message)
        System.clearProperty("utils.test")
    }

    @Test
    fun gattStatusText() {
        assertEquals("GATT CONN TIMEOUT", gattStatusToString(8))
        assertEquals("UNKNOWN (7)", gattStatusToString(7))
    }

    @Test
    fun checkAppPermissionReadsGrantAndAppOp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        assertEquals(PERMISSION_GRANTED, checkAppPermission(app, ACCESS_FINE_LOCATION))
        assertEquals(PERMISSION_DENIED, checkAppPermission(app, ACCESS_COARSE_LOCATION))

        val appOps = app.getSystemService(AppOpsManager::class.java)
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_FINE_LOCATION, Process.myUid(), app.packageName, AppOpsManager.MODE_IGNORED)
        assertEquals(-2, checkAppPermission(app, ACCESS_FINE_LOCATION))
    }
}
