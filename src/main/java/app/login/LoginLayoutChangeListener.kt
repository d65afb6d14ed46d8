/*
 * Whenever the attached view's layout changes, smoothly scrolls the login fragment's scroll view
 * vertically to the email field title's top position, ignoring all the passed bounds.
 */
package app.login

import android.view.View
import global.grasp.app.ui.membership.LoginFragment

class LoginLayoutChangeListener(private val fragment: LoginFragment) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        leftWas: Int,
        topWas: Int,
        rightWas: Int,
        bottomWas: Int,
    ) {
        fragment.binding.scrollView.smoothScrollTo(
            0,
            fragment.binding.emailFieldTitle.top
        )
    }
}
