/*
 * Runs the login screen. Once the view exists, it binds the layout, hands the login and
 * forgot-password buttons and a scroll-view layout-change listener to handler objects that each
 * receive this fragment, and subscribes to the view model's login and login-error signals so that
 * they trigger the scanner-navigation and error actions. While the fragment is started, the window
 * leaves full-screen mode. The binding is only assigned in onViewCreated, so nothing may read it
 * before then.
 */
package global.grasp.app.ui.membership

import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import app.dashboard.ActionClickListener
import app.dashboard.ScreenClickListener
import global.grasp.R
import global.grasp.app.core.base.BaseFragment
import app.ui.binding.LoginScreenBinding as FragmentLoginBinding
import app.login.LoginLayoutChangeListener
import app.login.LoginViewModel
import app.login.NavigateToScannerAction
import app.login.ShowLoginErrorAction
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util.AutoClearedValueFactory
import app.util.LiveDataObservers

class LoginFragment : BaseFragment(R.layout.fragment_login) {

    var binding: FragmentLoginBinding by AutoClearedValueFactory.create(this)

    val loginViewModel: LoginViewModel by viewModel()

    override fun clearViews() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onStart() {
        super.onStart()

        val window = activity?.window

        // Clearing FLAG_FULLSCREEN lets the status bar show on this screen; if no activity is
        // attached, the ?. call skips the change.
        window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    override fun onStop() {
        super.onStop()
        val window = activity?.window
        // Full-screen is set again on every stop, whether or not the window had the flag before
        // onStart cleared it.
        window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentLoginBinding.bind(view)
        // System resources report the whole display, so a 1080x2340 screen gives the layout a
        // minimum height of 2340 pixels inside the scroll view.
        val dm = Resources.getSystem().displayMetrics
        binding.mainLayout.minHeight = dm.heightPixels
        binding.loginButton.setOnClickListener(
            ActionClickListener(this)
        )
        binding.forgotPassword.setOnClickListener(ScreenClickListener(this))
        binding.scrollView
            .addOnLayoutChangeListener(LoginLayoutChangeListener(this))
        LiveDataObservers.observe(this, loginViewModel.loginSignal, NavigateToScannerAction(this))
        LiveDataObservers.observe(this, loginViewModel.loginErrorSignal, ShowLoginErrorAction(this))
    }

    private val viewCache: MutableMap<Int, View?> = mutableMapOf()

}
