package global.grasp.app

import android.Manifest
import androidx.navigation.NavController
import androidx.navigation.findNavController
import global.grasp.R
import global.grasp.app.ui.NavigationActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import stubs.api.ApiStandIn

/**
 * Runs the app as Android does (GraspApplication, then NavigationActivity), pointed at the API
 * stand-in through the `grasp.api.url` setting.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    companion object {
        /**
         * Shared by every test in a subclass. It is only set in `startApi`, so it must not be read
         * before the class setup runs.
         */
        lateinit var api: ApiStandIn

        @BeforeClass
        @JvmStatic
        fun startApi() {
            api = ApiStandIn()
            // Set before any test launches the app, and removed again in `stopApi`.
            System.setProperty("grasp.api.url", api.url)
        }

        @AfterClass
        @JvmStatic
        fun stopApi() {
            api.close()
            System.clearProperty("grasp.api.url")
        }
    }

    @After
    fun stopApp() {
        stopKoin()
    }

    fun grantLocation() = shadowOf(RuntimeEnvironment.getApplication())
        .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    fun launch(): ActivityController<NavigationActivity> =
        Robolectric.buildActivity(NavigationActivity::class.java).setup().also { settle() }

    val ActivityController<NavigationActivity>.nav: NavController
        get() = get().findNavController(R.id.nav_host_fragment)

    /**
     * The resource entry name of the current destination's id, for example "scanner" or
     * "dashboard". The `!!` fails the test if the graph has no current destination.
     */
    val ActivityController<NavigationActivity>.destination: String
        get() = get().resources.getResourceEntryName(nav.currentDestination!!.id)

    /** Runs the main looper until [done] holds (work on other threads, such as HTTP calls, included). */
    fun settle(timeoutMs: Long = 5000, done: () -> Boolean = { true }) {
        // The loop idles at least once before checking, so the default condition returns after a
        // single idle pass. The 10 ms sleep gives background threads time to post their results.
        // If the deadline passes first, an AssertionError is thrown with the timeout in its
        // message.
        val end = System.currentTimeMillis() + timeoutMs
        do {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
        throw AssertionError("condition not reached in $timeoutMs ms")
    }
}
