/*
 * Shares one click handler among four screens. The private constructor keeps the screen as Any,
 * and onClick branches on its runtime type. On the login screen it checks the email and password
 * fields and starts login only if both pass. On the permissions screen it asks for a location
 * permission, the dashboard forwards the click to its Bluetooth view model, and the welcome page
 * navigates to login. Only the four public constructors can build an instance, so the screen is
 * always one of these four types.
 */
package app.dashboard

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.util.Patterns
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import global.grasp.R
import global.grasp.app.ui.dashboard.Dashboard
import global.grasp.app.ui.membership.LoginFragment
import global.grasp.app.ui.membership.WelcomePageFragment
import global.grasp.app.ui.permissions.Permissions

@Suppress("NAME_SHADOWING")
class ActionClickListener private constructor(
    val fragment: Any
) : View.OnClickListener {

    constructor(dashboard: Dashboard) : this(dashboard as Any)

    constructor(loginFragment: LoginFragment) : this(loginFragment as Any)

    constructor(welcomePageFragment: WelcomePageFragment) : this(welcomePageFragment as Any)

    constructor(permissions: Permissions) : this(permissions as Any)

    override fun onClick(v: View) {
        when (fragment) {
            is LoginFragment -> {
                // Old errors are cleared first, so the null checks further down reflect only this
                // click; otherwise an error from an earlier attempt would block login even after
                // the field was corrected.
                fragment.binding.emailFieldLayout.error = null
                fragment.binding.passwordFieldLayout.error = null
                val email: String = fragment.binding.emailField.text.toString()
                val password: String = fragment.binding.passwordField.text.toString()
                // The blank check and the format check exclude each other, so an email of three
                // spaces gets email_empty and never also email_invalid.
                if (email.isBlank()) {
                    fragment.binding.emailFieldLayout.error =
                        fragment.getString(R.string.email_empty)
                } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    fragment.binding.emailFieldLayout.error =
                        fragment.getString(R.string.email_invalid)
                }
                if (password.isBlank()) {
                    fragment.binding.passwordFieldLayout.error =
                        fragment.getString(R.string.password_empty)
                }
                // Login starts only when neither layout holds an error, and the button shows its
                // loading state before the view model call starts.
                if (fragment.binding.emailFieldLayout.error == null && fragment.binding.passwordFieldLayout.error == null) {
                    fragment.binding.loginButton.setLoading(true)
                    fragment.loginViewModel.login(email, password)
                }
            }
            is Permissions -> {
                fragment.permissionChecker.setPermissionRequestedNew()
                // Devices on SDK 28 or lower are asked for coarse location and newer ones for fine
                // location; 10 is the request code the system hands back to the fragment's
                // permission result callback.
                val requestPermission = if (Build.VERSION.SDK_INT <= 28) {
                    Manifest.permission.ACCESS_COARSE_LOCATION
                } else Manifest.permission.ACCESS_FINE_LOCATION
                fragment.requestPermissions(
                    arrayOf(requestPermission), 10
                )
            }
            is Dashboard -> {
                fragment.bluetoothViewModel.onActionClick()
            }
            else -> {
                // The other three constructor types were matched above, so only a
                // WelcomePageFragment can reach this cast.
                val fragment = fragment as WelcomePageFragment
                NavHostFragment.findNavController(fragment)
                    .navigate(R.id.action_welcome_page_to_login, Bundle())
            }
        }
    }
}
