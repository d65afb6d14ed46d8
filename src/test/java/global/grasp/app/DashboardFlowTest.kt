package global.grasp.app

import android.net.ConnectivityManager
import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import android.widget.CompoundButton
import app.bluetooth.scan.BluetoothViewModel
import app.timeline.MemoTimelineData
import global.grasp.app.ui.visualisation.LiveModeVisualisation
import global.grasp.app.ui.visualisation.timeline.MemoTimeline
import org.robolectric.shadows.ShadowDialog
import android.view.View
import android.widget.TextView
import device.SqueezeDeviceStandIn
import global.grasp.R
import global.grasp.app.ui.NavigationActivity
import global.grasp.app.ui.dashboard.Dashboard
import org.joda.time.DateTime
import org.joda.time.Seconds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import repository.UserRepository
import java.time.Duration

/** The dashboard, reached as the user does: logged in, scanner, start button, the device found. */
class DashboardFlowTest : AppTest() {

    private lateinit var app: ActivityController<NavigationActivity>

    /**
     * Looked up again on every access, so it always reflects the fragment currently on screen.
     * `single()` throws if the nav host holds no Dashboard, or more than one.
     */
    private val dashboard: Dashboard
        get() = app.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.fragments.filterIsInstance<Dashboard>().single()

    private fun <T : View> view(id: Int): T = app.get().findViewById(id)

    /** Runs the main looper, its clock moving, until [done] holds. */
    private fun runUntil(done: () -> Boolean) = settle {
        // Moves the looper clock 50 ms per pass so that delayed posts run too; plain `settle` only
        // runs work that is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        done()
    }

    /** Logs in, opens the scanner, starts a scan that finds [device], and waits for its memo. */
    private fun openDashboard(vararg memo: Int, device: SqueezeDeviceStandIn = SqueezeDeviceStandIn("C0:FF:EE:00:00:01")) =
        device.apply {
            // `this.memo` is the device's record list, not the vararg. Record i is stamped at
            // clock - 600 + 60·i, so four amplitudes get times 600, 540, 480 and 420 s before the
            // device clock, 60 s apart.
            memo.forEachIndexed { i, amplitude -> this.memo += SqueezeDeviceStandIn.Record(clock - 600 + 60 * i, listOf(amplitude)) }
            grantLocation()
            // Logging in before launch lets the app open straight at the scanner, which the next
            // assertion checks. `blockingGet` waits for the login to finish.
            GlobalContext.get().get<UserRepository>().login("ada@grasp.test", "squeeze-42").blockingGet()
            app = launch()
            assertEquals("scanner", app.destination)
            // The device advertises before the scan starts, so the first scan finds it.
            advertise()
            view<View>(R.id.fragment_scanner_start_scanning).performClick()
            // Two waits: first the dashboard with its memo title, then the firmware text, which
            // can arrive later.
            runUntil { app.destination == "dashboard" && view<TextView>(R.id.memo_small_title).text.isNotEmpty() }
            runUntil { dashboard.binding.componentGraspInfo.firmwareRevisionView.text.isNotEmpty() }
        }

    private fun battery() = view<TextView>(R.id.dashboard_component_grasp_memo_data_visualisation_battery_indicator)

    /**
     * The drawable resource that the first relative compound drawable was created from, which
     * identifies the battery icon.
     */
    private fun batteryIcon() = shadowOf(battery().compoundDrawablesRelative[0]).createdFromResId

    @Test
    fun connectsShowsFirmwareAndBatteryAndDisconnectReturnsToScanner() {
        val device = openDashboard()
        assertEquals(app.get().getString(R.string.memo_small_title_connected_to), view<TextView>(R.id.memo_small_title).text.toString())
        assertEquals("Firmware 1.0.0", dashboard.binding.componentGraspInfo.firmwareRevisionView.text.toString())
        // 19 % shows the red icon and 20 % the green one, so the colour switches between these two
        // values.
        device.setBattery(19)
        runUntil { battery().text == "19%" }
        assertEquals(R.drawable.ic_battery_red, batteryIcon())
        device.setBattery(20)
        runUntil { battery().text == "20%" }
        assertEquals(R.drawable.ic_battery_green_24dp, batteryIcon())
        view<View>(R.id.memo_disconnect_action).performClick()
        runUntil { app.destination == "scanner" }
    }

    @Test
    fun droppedLinkReturnsToScannerWithMessage() {
        openDashboard().dropLink()
        runUntil { app.destination == "scanner" }
        // The snackbar's text view, found through the Material library id.
        val message = view<TextView>(com.google.android.material.R.id.snackbar_text)
        assertEquals(app.get().getString(R.string.message_connection_lost), message.text.toString())
    }

    @Test
    fun showsGraspInfoAndLinkCodeFromTheApiAndTheNoInternetBanner() {
        openDashboard()
        val info = dashboard.binding.componentGraspInfo
        runUntil { info.titleView.text == "Blue grasp" && info.linkCodeView.text.isNotEmpty() }
        // "Link code " followed by exactly six characters drawn from upper-case hex digits and
        // dashes.
        assertTrue(info.linkCodeView.text.toString(), Regex("Link code [0-9A-F-]{6}").matches(info.linkCodeView.text))
        // The device address C0:FF:EE:00:00:01 shown as lower-case hex without colons.
        assertEquals("ID c0ffee000001", info.smallTitleView.text.toString())
        assertEquals(View.VISIBLE, view<View>(R.id.sub_component_view_online).visibility)
        view<View>(R.id.sub_component_view_online_view_online_action).performClick()
        assertEquals("https://go.app.example", shadowOf(app.get()).nextStartedActivity.dataString)
        val banner = view<View>(R.id.sub_component_no_internet)
        val connectivity = app.get().getSystemService(ConnectivityManager::class.java)
        // Network loss is simulated by calling `onLost` on every registered callback.
        // `onAvailable` is then called the same way and must hide the banner again.
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(connectivity.activeNetwork!!) }
        runUntil { banner.visibility == View.VISIBLE }
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
        runUntil { banner.visibility == View.GONE }
    }

    @Test
    fun unknownGraspShowsItsUuid() {
        openDashboard(device = SqueezeDeviceStandIn("11:22:33:44:55:66"))
        runUntil { view<View>(R.id.sub_component_unknown_grasp).visibility == View.VISIBLE }
        // The UUID is zeros followed by the twelve hex digits of the address 11:22:33:44:55:66.
        // The upload test uses the same form for c0ffee000001.
        assertEquals("00000000-0000-0000-0000-112233445566", view<TextView>(R.id.sub_component_unknown_grasp_uuid).text)
        // For an unknown grasp, the info card is hidden in favour of the UUID card.
        assertEquals(View.GONE, view<View>(R.id.component_grasp_info).visibility)
    }

    private fun timeline() = view<MemoTimeline>(R.id.memo_timeline)

    /**
     * Null whenever the timeline data is not `Populated`.
     */
    private fun populatedMarkers() = (timeline().data as? MemoTimelineData.Populated)?.markers?.size

    /** Presses a dashboard button that asks for confirmation, then the dialog's [button]. */
    private fun confirm(buttonId: Int, button: Int) {
        view<View>(buttonId).performClick()
        // The helper expects every button it is given to lead to this destination; it is used for
        // both clear and transfer.
        runUntil { app.destination == "clear_memo_confirmation" }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        runUntil { app.destination == "dashboard" }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun memoFromTheDeviceIsOnTheTimeline() {
        // Four records, at 600, 540, 480 and 420 s before the device clock.
        val device = openDashboard(200, 120, 90, 60)
        runUntil { populatedMarkers() == 4 && dashboard.binding.componentGraspInfo.titleView.text == "Blue grasp" }
        val observations = dashboard.dashboardViewModel.observations
        // Records 60 s apart give gaps of 60, 60 and 60 s.
        assertEquals(listOf(60, 60, 60), observations.zipWithNext { a, b -> Seconds.secondsBetween(a.time, b.time).seconds })
        // The first record is 600 s before the device clock; up to 30 s more is allowed for the
        // time the test takes to reach this line.
        assertTrue(Seconds.secondsBetween(observations[0].time, DateTime.now()).seconds in 600..630)
        val data = timeline().data as MemoTimelineData.Populated
        // The lower edge of every marker (centre y plus radius) and both label y positions must
        // lie within the timeline's height, at the 360×640 dp configuration set above.
        val ys = data.markers.map { it.center.y + it.radius } + data.startLabel.point.y + data.endLabel.point.y
        assertTrue("$ys in ${timeline().height}", ys.all { it in 0f..timeline().height.toFloat() })
        // a later squeeze on the same link: the device's new count starts another transfer
        device.memo += SqueezeDeviceStandIn.Record(device.clock, listOf(30))
        device.refresh()
        // The count callback is invoked directly with the new memo byte count, which should start
        // a transfer that adds a fifth marker.
        dashboard.bluetoothViewModel.squeezeManager.squeezeCountCallback.onSqueezeCount(device.device, device.memoBytes().size)
        runUntil { populatedMarkers() == 5 }
    }

    @Test
    fun clearAsksFirstAndEmptiesDeviceAndTimeline() {
        val device = openDashboard(200, 120)
        runUntil { populatedMarkers() == 2 }
        // Cancel first: the device still has 2 records, the timeline 2 markers, and the button
        // stays enabled. Only the positive button empties the device and sets the timeline to
        // `Cleared`.
        confirm(R.id.memo_clear_data_action, DialogInterface.BUTTON_NEGATIVE)
        assertEquals(2, device.memo.size)
        assertEquals(2, populatedMarkers())
        assertTrue(view<View>(R.id.memo_clear_data_action).isEnabled)
        confirm(R.id.memo_clear_data_action, DialogInterface.BUTTON_POSITIVE)
        runUntil { device.memo.isEmpty() && timeline().data == MemoTimelineData.Cleared }
        assertTrue(dashboard.dashboardViewModel.observations.isEmpty())
    }

    @Test
    fun uploadAsksFirstAndStoresTheObservationSet() {
        openDashboard(200, 120)
        runUntil { populatedMarkers() == 2 }
        confirm(dashboard.transferButton.id, DialogInterface.BUTTON_POSITIVE)
        // Uploads are keyed by the grasp UUID, built from the default address C0:FF:EE:00:00:01.
        runUntil { api.uploads("00000000-0000-0000-0000-c0ffee000001").isNotEmpty() }
        val set = api.uploads("00000000-0000-0000-0000-c0ffee000001").single()
        // Each observation's `amplitudes` in record order: the two single-value records give
        // [[200], [120]].
        assertEquals("[[200], [120]]", set.getAsJsonArray("observations").map { it.asJsonObject["amplitudes"] }.toString())
        assertEquals(BluetoothViewModel.SAMPLE_RATE_HZ, set["sample_rate_in_hz"].asFloat)
        // The two records are 60 s apart, so the set spans 60 s.
        assertEquals(60, Seconds.secondsBetween(DateTime.parse(set["time_start"].asString), DateTime.parse(set["time_end"].asString)).seconds)
        // After the upload, the markers stay at 2 and the transfer button becomes enabled again.
        runUntil { populatedMarkers() == 2 && dashboard.transferButton.isEnabled }
    }

    @Test
    fun liveModeDrawsSamplesWhileOn() {
        val device = openDashboard()
        val switch = view<CompoundButton>(R.id.sub_component_live_mode_live_mode_action)
        val live = view<LiveModeVisualisation>(R.id.memo_live_mode_visualization)
        switch.isChecked = true
        // `sendLiveSample` is retried inside the wait until it returns true once the view is
        // showing. After the switch is turned off, the wait runs until a send returns false.
        runUntil { live.visibility == View.VISIBLE && device.sendLiveSample(200) }
        runUntil { live.samples.size == 1 }
        switch.isChecked = false
        runUntil { live.visibility != View.VISIBLE && !device.sendLiveSample(100) }
        // Turning live mode off leaves the timeline visible.
        assertEquals(View.VISIBLE, timeline().visibility)
    }
}
