/*
 * Gates the app on location permission. On view creation and on every resume, it checks the grant:
 * when granted, it hides the permission panel and navigates to the scanner if one is available, or
 * to the welcome page otherwise. When not granted, it shows the panel and picks which single
 * button is offered. The in-app grant button appears while the system can still ask, and the
 * settings button appears once the permission counts as permanently denied. The answer to request
 * code 10 re-runs the same check.
 */
package global.grasp.app.ui.permissions

import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import app.util.findNavController
import app.dashboard.ActionClickListener
import app.dashboard.ScreenClickListener
import global.grasp.R
import global.grasp.app.core.base.BaseFragment
import app.ui.binding.NoPermissionScreenBinding as FragmentPermissionsBinding
import org.koin.android.ext.android.inject
import app.service.ContextService
import scanner.ScannerAvailability
import app.util.AutoClearedValueFactory

/** The fragment responsible for the Request Permission Screen */
class Permissions : BaseFragment(R.layout.fragment_permissions) {
    var binding: FragmentPermissionsBinding by AutoClearedValueFactory.create(
        this
    )

    /**
     * Both values are resolved through Koin injection when first used, so they are available
     * before onViewCreated calls updatePermissionState.
     */
    private val scannerAvailability: ScannerAvailability by inject()

    val permissionChecker: ContextService by inject()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentPermissionsBinding.bind(view)
        binding.noPermissionBinding.permissionSettingsButton.setOnClickListener(
            ScreenClickListener(this)
        )
        binding.noPermissionBinding.grantLocationButton
            .setOnClickListener(ActionClickListener(this))
        updatePermissionState()
    }

    override fun onResume() {
        super.onResume()
        // Re-checking here picks up a permission the user granted in system settings while the app
        // was in the background.
        updatePermissionState()
    }

    /**
     * Must run only after binding is assigned, because both branches write to binding views.
     */
    private fun updatePermissionState() {
        if (permissionChecker.isLocationGranted(requireContext())) {
            binding.noPermissionBinding.root.visibility = View.GONE
            // Every check that finds the permission granted navigates again, whether it comes from
            // view creation, resume or the request result.
            findNavController()
                .navigate(if (scannerAvailability.isAvailable) R.id.action_permissions_to_scanner
                else R.id.action_permissions_welcome_page, Bundle())
        } else {
            binding.noPermissionBinding.root.visibility = View.VISIBLE

            val activity = requireActivity()
            val preferences = PreferenceManager.getDefaultSharedPreferences(activity)
            val notGranted = !permissionChecker.isLocationGranted(activity)
            // The preference defaults to false, so a device that never recorded a request is never
            // treated as permanently denied.
            val alreadyRequested = preferences.getBoolean("permission_requested_new", false)
            // SDK 28 and below check coarse location, and later versions check fine location.
            val permission = if (Build.VERSION.SDK_INT <= 28) "android.permission.ACCESS_COARSE_LOCATION"
            else "android.permission.ACCESS_FINE_LOCATION"
            // Before API 23, runtime rationale does not exist, so showRationale stays false. For
            // example, on API 30, after one earlier request and with no rationale shown,
            // permanentlyDenied is true.
            val showRationale = Build.VERSION.SDK_INT >= 23 && activity.shouldShowRequestPermissionRationale(permission)
            // Requested before and no rationale is offered any more: only the settings screen can grant it
            val permanentlyDenied = notGranted && alreadyRequested && !showRationale

            // The two buttons are toggled in opposite directions, so exactly one of them is
            // visible while the panel shows.
            binding.noPermissionBinding.grantLocationButton.visibility =
                if (permanentlyDenied) View.GONE
                else View.VISIBLE

            binding.noPermissionBinding.permissionSettingsButton.visibility =
                if (permanentlyDenied) View.VISIBLE
                else View.GONE
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            // Any other request code is ignored.
            10 -> {
                // Don't need to check results, as we check if it was granted later.
                updatePermissionState()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    private val viewCache: MutableMap<Int, View?> = mutableMapOf()

    override fun clearViews() {
        viewCache.clear()
    }

}
