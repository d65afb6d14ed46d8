/*
 * Shows the landing screen with sign-up and login buttons. The title text from the layout is
 * parsed as HTML markup, and each button gets a click handler object that receives this fragment.
 */
package global.grasp.app.ui.membership

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import app.dashboard.ActionClickListener
import app.dashboard.ScreenClickListener
import global.grasp.R
import global.grasp.app.core.base.BaseFragment
import app.ui.binding.LandingBinding as FragmentWelcomePageBinding
import app.util.AutoClearedValueFactory

class WelcomePageFragment : BaseFragment(R.layout.fragment_welcome_page) {
    private var binding: FragmentWelcomePageBinding by AutoClearedValueFactory.create(this)

    private val viewCache: MutableMap<Int, View?> = mutableMapOf()

    override fun clearViews() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentWelcomePageBinding.bind(view)
        // The layout text holds raw markup that is turned into styled text here; the two-argument
        // fromHtml overload exists from API 24, so older devices use the one-argument form.
        binding.titleView.text =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        Html.fromHtml(
            binding.titleView.text.toString(),
            Html.FROM_HTML_MODE_LEGACY
        )
        else Html.fromHtml(binding.titleView.text.toString())
        binding.signupButton.setOnClickListener(ScreenClickListener(this))
        binding.loginButton.setOnClickListener(
            ActionClickListener(this)
        )
    }

}
