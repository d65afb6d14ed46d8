/*
 * Opens an outside destination for whichever of four screens built it. Login opens the password
 * reset page and the welcome page opens sign-up, both through AndroidUtils.openGraspLink. The
 * permissions screen opens this app's system settings page, where the user can grant a permission
 * by hand. As in ActionClickListener, the private constructor stores the screen as Any and onClick
 * branches on its runtime type.
 */
package app.dashboard

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import com.google.android.material.snackbar.Snackbar
import app.util.AndroidUtils
import global.grasp.R
import global.grasp.app.core.util.GraspWeb
import global.grasp.app.ui.dashboard.Dashboard
import global.grasp.app.ui.membership.LoginFragment
import global.grasp.app.ui.membership.WelcomePageFragment
import global.grasp.app.ui.permissions.Permissions
import java.util.Objects

@Suppress("NAME_SHADOWING")
class ScreenClickListener private constructor(
    val fragment: Any
): View.OnClickListener {

    constructor(dashboard: Dashboard) : this(dashboard as Any)

    constructor(loginFragment: LoginFragment) : this(loginFragment as Any)

    constructor(welcomePageFragment: WelcomePageFragment) : this(welcomePageFragment as Any)

    constructor(permissions: Permissions) : this(permissions as Any)

    override fun onClick(v: View) {
        when (fragment) {
            is LoginFragment -> {
                val fragment = Objects.requireNonNull(fragment)
                AndroidUtils.openGraspLink(
                    fragment,
                    GraspWeb.PASSWORD_RESET.url()
                )
            }
            is WelcomePageFragment -> {
                val fragment = Objects.requireNonNull(fragment)
                AndroidUtils.openGraspLink(
                    fragment,
                    GraspWeb.SIGN_UP.url()
                )
            }
            is Dashboard -> {
                AndroidUtils.openGraspLink(
                    fragment,
                    ""
                )
            }
            else -> {
                // Only a Permissions instance is left after the three matches above, so the cast
                // holds.
                val fragment = Objects.requireNonNull(fragment) as Permissions
                try {
                    // Builds a URI of the form package:<this app's package name>, which is the
                    // form the application details settings screen expects.
                    val uri: Uri = Uri.fromParts(
                        "package",
                        fragment.requireActivity().packageName,
                        null
                    )
                    val intent = Intent()
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    intent.data = uri
                    fragment.requireActivity().startActivity(intent)
                } catch (e: Exception) {
                    Snackbar.make(
                        fragment.binding.rootLayout,
                        fragment.getString(R.string.message_error_could_not_open_settings),
                        Snackbar.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
