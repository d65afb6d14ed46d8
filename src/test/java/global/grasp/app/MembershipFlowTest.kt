/*
 * Walks the path from launch through the location-permission card, the welcome page, login and
 * logout. Session state is set up by saving an `AuthSession` to `ContextStore` before launch. One
 * that expired a minute ago ends at the welcome page after permission is granted; one valid for
 * another hour opens the scanner with the user's name. The login test checks local field
 * validation first, then the server's refusals shown in dialogs, then a successful login. The
 * helpers are extensions on the activity controller, and `click` settles after every press.
 */
package global.grasp.app

import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import auth.AuthSession
import auth.UserInfo
import com.google.android.material.textfield.TextInputLayout
import global.grasp.R
import global.grasp.app.core.util.GraspWeb
import global.grasp.app.ui.NavigationActivity
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import storage.ContextStore

/** Start, location permission, welcome page, login, logout. */
class MembershipFlowTest : AppTest() {

    /**
     * Here `app` is the Application, not an activity controller as in the dashboard tests.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    private fun ActivityController<NavigationActivity>.view(id: Int): View = get().findViewById(id)

    /**
     * Settles once after the click so that work posted by the click runs before the next
     * assertion.
     */
    private fun ActivityController<NavigationActivity>.click(id: Int) = view(id).performClick().also { settle() }

    private fun ActivityController<NavigationActivity>.type(id: Int, text: String) =
        (view(id) as TextView).setText(text)

    /**
     * Null when the layout shows no error.
     */
    private fun ActivityController<NavigationActivity>.error(id: Int) = (view(id) as TextInputLayout).error?.toString()

    private fun dialogText() = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()

    /**
     * Action and data path of the next started activity. Robolectric removes that intent from its
     * queue, so each call sees a newer one.
     */
    private fun nextLink() = shadowOf(app).nextStartedActivity.let { it.action to it.data?.path }

    @Test
    fun startAsksForLocationThenWelcomesOrOpensTheScannerWithAStoredSession() {
        // The session expired a minute ago, so it must not skip the welcome page.
        ContextStore(app).save(AuthSession(UserInfo("Ada", "Lovelace"), "t", DateTime.now().minusMinutes(1)))
        val first = launch()
        assertEquals("permissions", first.destination)
        grantLocation()
        // Pausing and resuming makes the permission screen see the newly granted permission.
        first.pause().resume()
        settle { first.destination == "welcome_page" }

        // A second launch in the same test, now with a session valid for an hour.
        ContextStore(app).save(AuthSession(UserInfo("Ada", "Lovelace"), "t", DateTime.now().plusHours(1)))
        val second = launch()
        assertEquals("scanner", second.destination)
        assertEquals("Ada Lovelace", (second.view(R.id.component_user_info_title) as TextView).text.toString())
    }

    @Test
    fun permissionCardOffersTheGrantButtonThenSettingsOncePermanentlyDenied() {
        val start = launch()
        val grant = R.id.component_no_permission_action_grant_location_permission
        val settings = R.id.component_no_permission_action_permission_settings
        // Before any request, only the grant button is shown.
        assertTrue(start.view(grant).isShown)
        assertFalse(start.view(settings).isShown)

        start.click(grant)
        // Only fine location is requested, although `grantLocation` grants coarse location as
        // well.
        assertEquals(android.Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(start.get()).lastRequestedPermission.requestedPermissions.single())
        // Nothing was granted, so after the resume the card offers the settings button in place of
        // the grant button.
        start.pause().resume()
        settle()
        assertFalse(start.view(grant).isShown)
        assertTrue(start.view(settings).isShown)
        start.click(settings)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun welcomeSignsUpOnTheWebAndLoginChecksFieldsMapsErrorsAndOpensTheScanner() {
        grantLocation()
        val start = launch()
        start.click(R.id.signupButton)
        // Sign-up opens the web page with ACTION_VIEW instead of an in-app screen.
        assertEquals(Intent.ACTION_VIEW to GraspWeb.SIGN_UP.url(), nextLink())
        start.click(R.id.loginButton)
        assertEquals("login", start.destination)

        start.click(R.id.forgotPassword)
        assertEquals(Intent.ACTION_VIEW to GraspWeb.PASSWORD_RESET.url(), nextLink())
        start.click(R.id.loginButton)
        // With both fields empty, both layouts show their "empty" errors in a single pass.
        assertEquals(app.getString(R.string.email_empty), start.error(R.id.emailFieldLayout))
        assertEquals(app.getString(R.string.password_empty), start.error(R.id.passwordFieldLayout))
        start.type(R.id.emailField, "ada@")
        start.type(R.id.passwordField, "x")
        start.click(R.id.loginButton)
        // "ada@" is rejected as an invalid email, while "x" is accepted as a password. The button
        // stays enabled because no request was sent.
        assertEquals(app.getString(R.string.email_invalid), start.error(R.id.emailFieldLayout))
        assertNull(start.error(R.id.passwordFieldLayout))
        assertTrue("nothing sent", start.view(R.id.loginButton).isEnabled)

        /** Logs in as [email] with the password typed so far; the server refuses with [message]. */
        fun refused(email: String, message: Int) {
            start.type(R.id.emailField, email)
            start.click(R.id.loginButton)
            // Waits until a dialog is actually showing; `getLatestDialog` can be null before any
            // has opened.
            settle { ShadowDialog.getLatestDialog()?.isShowing == true }
            assertEquals(app.getString(message), dialogText())
            assertTrue(start.view(R.id.loginButton).isEnabled)
            // Dismissing clears `isShowing`, so the next call's wait only passes once a new dialog
            // opens.
            ShadowDialog.getLatestDialog().dismiss()
        }
        // Both attempts use the password "x": the known address gets the wrong-password message,
        // the unknown one the no-such-user message.
        refused("ada@grasp.test", R.string.email_or_password_is_wrong_error)
        refused("nobody@grasp.test", R.string.user_does_not_exist_error)

        start.type(R.id.emailField, "ada@grasp.test")
        start.type(R.id.passwordField, "squeeze-42")
        start.click(R.id.loginButton)
        settle { start.destination == "scanner" }
        assertEquals("Ada Lovelace", (start.view(R.id.component_user_info_title) as TextView).text.toString())
    }

    @Test
    fun logoutFromTheUserCardForgetsTheSessionAndWelcomes() {
        grantLocation()
        ContextStore(app).save(AuthSession(UserInfo("Ada", "Lovelace"), "t", DateTime.now().plusHours(1)))
        val start = launch()
        val button = start.view(R.id.component_user_info_logout_button)
        // Taps the centre of the logout button in window coordinates with a real down/up pair
        // through the decor view, not `performClick`.
        val at = IntArray(2).also { button.getLocationInWindow(it) }
        val (x, y) = at[0] + button.width / 2f to at[1] + button.height / 2f
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            start.get().window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, x, y, 0))
        }
        settle()
        assertEquals("logoutDialog", start.destination)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle { start.destination == "welcome_page" }
        // Confirming logout removes the stored session.
        assertFalse(ContextStore(app).isAvailable)
        // Back from the welcome page finishes the activity.
        start.get().onBackPressed()
        assertTrue(start.get().isFinishing)
    }
}
