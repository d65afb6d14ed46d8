package views

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.ui.binding.DeviceItemBinding
import app.ui.binding.FragmentScannerBinding
import app.ui.binding.LandingBinding
import app.ui.binding.LoginScreenBinding
import app.ui.binding.MemoScreenBinding
import app.ui.binding.NoPermissionScreenBinding
import global.grasp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ScreenBindingsTest {

    private val inflater = LayoutInflater.from(
        ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    )

    private fun inflate(layout: Int): View = inflater.inflate(layout, null, false)

    /** Runs the bindings and checks that the root and every include are left with nothing pending. */
    private fun assertBound(binding: ViewDataBinding, vararg includes: ViewDataBinding) {
        binding.executePendingBindings()
        assertFalse(binding.hasPendingBindings())
        includes.forEach { assertFalse(it.hasPendingBindings()) }
    }

    @Test
    fun screenLayoutsBindThroughTheirBindingsWithIncludes() {
        val welcome = LandingBinding.bind(inflate(R.layout.fragment_welcome_page))
        assertEquals(R.id.signupButton, welcome.signupButton.id)
        assertEquals(R.id.loginButton, welcome.loginButton.id)
        assertEquals(R.id.title, welcome.titleView.id)
        assertBound(welcome)

        val login = LoginScreenBinding.bind(inflate(R.layout.fragment_login))
        assertEquals(R.id.emailField, login.emailField.id)
        assertEquals(R.id.passwordFieldLayout, login.passwordFieldLayout.id)
        assertEquals(R.id.loginButton, login.loginButton.id)
        assertSame(login.mainLayout, login.scrollView.getChildAt(0))
        assertBound(login)

        val permissions = NoPermissionScreenBinding.bind(inflate(R.layout.fragment_permissions))
        assertEquals(
            R.id.component_no_permission_action_grant_location_permission,
            permissions.noPermissionBinding.grantLocationButton.id
        )
        assertEquals(
            R.id.component_no_permission_action_permission_settings,
            permissions.noPermissionBinding.permissionSettingsButton.id
        )
        assertBound(permissions, permissions.noPermissionBinding)

        val scanner = FragmentScannerBinding.bind(inflate(R.layout.fragment_scanner))
        assertEquals(R.id.fragment_scanner_start_scanning, scanner.fragmentScannerStartScanning.id)
        assertEquals(R.id.fragment_scanner_central_container, scanner.fragmentScannerCentralContainer.id)
        assertEquals(R.id.component_user_info_title, scanner.userInfoBinding.title.id)
        val chips = scanner.appBarBinding
        assertEquals(R.id.sub_component_no_location_action_enable_location, chips.noLocationBinding.actionButton.id)
        assertEquals(R.id.sub_component_no_bluetooth_action_enable_bluetooth, chips.noBluetoothBinding.actionButton.id)
        assertEquals(R.id.sub_component_scanning_state_text, chips.scanningStateBinding.textView.id)
        assertBound(
            scanner, scanner.userInfoBinding, chips,
            chips.noLocationBinding, chips.noBluetoothBinding, chips.scanningStateBinding
        )

        val dashboard = MemoScreenBinding.bind(inflate(R.layout.fragment_dashboard))
        assertEquals(R.id.transferToServerButton, dashboard.componentGraspInfo.transferToServerButton.id)
        assertEquals(R.id.component_info_about_memo_data, dashboard.memoInfoCard.id)
        assertEquals(R.id.sub_component_live_mode_live_mode_action, dashboard.liveModeBinding.liveModeSwitch.id)
        assertEquals(
            R.id.sub_component_view_online_view_online_action,
            dashboard.viewOnlineBinding.viewOnlineAction.id
        )
        assertEquals(R.id.sub_component_no_internet, dashboard.noInternetBinding.root.id)
        // The clear and disconnect buttons land in their own fields.
        assertEquals(R.id.memo_clear_data_action, dashboard.memoWidgetsBinding.clearDataButton.id)
        assertEquals(R.id.memo_disconnect_action, dashboard.memoWidgetsBinding.disconnectButton.id)
        assertBound(
            dashboard, dashboard.componentGraspInfo, dashboard.viewOnlineBinding,
            dashboard.unknownGraspBinding, dashboard.unassignedGraspBinding,
            dashboard.unlinkedGraspBinding, dashboard.noInternetBinding,
            dashboard.liveModeBinding, dashboard.memoWidgetsBinding
        )

        val row = DataBindingUtil.bind<DeviceItemBinding>(inflate(R.layout.item_device))!!
        assertEquals(R.id.item_layout_device_name, row.nameView.id)
        assertEquals(R.id.item_layout_device_address, row.addressView.id)
    }
}
