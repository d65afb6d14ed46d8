/*
 * Start command (not a test; surefire's default patterns skip it): runs the app in Robolectric as
 * Android would, GraspApplication then NavigationActivity, with the API stand-in (or the API that
 * -Dgrasp.api.url names) and the squeeze device stand-in running, and saves a PNG of the screen to
 * target/screenshot.png or the path in -Dgrasp.screenshot. The location permission is granted
 * first, so the screen is the welcome page (or the scanner with a stored session).
 */
package stubs.start

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import device.SqueezeDeviceStandIn
import global.grasp.app.ui.NavigationActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import stubs.api.ApiStandIn

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {

    @Test
    fun start() {
        val api = if (System.getProperty("grasp.api.url") == null) ApiStandIn() else null
        api?.let { System.setProperty("grasp.api.url", it.url) }
        try {
            SqueezeDeviceStandIn().advertise()
            shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            val activity = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
            ShadowLooper.idleMainLooper()
            val screen = activity.window.decorView
            val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
            screen.draw(Canvas(bitmap))
            val file = File(System.getProperty("grasp.screenshot") ?: "target/screenshot.png").absoluteFile
            file.parentFile.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: $file")
        } finally {
            api?.let { it.close(); System.clearProperty("grasp.api.url") }
        }
    }
}
