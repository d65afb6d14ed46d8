/*
 * A function object that, when invoked with Unit, navigates from the login fragment along the
 * login-to-scanner action with an empty argument bundle.
 */
package app.login

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import global.grasp.R
import global.grasp.app.ui.membership.LoginFragment

class NavigateToScannerAction(private val fragment: LoginFragment) : (Unit) -> Unit {

    override fun invoke(unit: Unit) {
        val controller = NavHostFragment.findNavController(fragment)
        val bundle = Bundle()
        controller.navigate(
            R.id.action_login_to_scanner, bundle
        )
    }
}
