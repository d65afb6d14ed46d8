package app.service

import android.Manifest
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.preference.PreferenceManager
import android.content.pm.PackageManager
import app.util.checkAppPermission

/**
 * Location permission and the default preferences the permission screen and the scanner share.
 */
class ContextService(private val context: Context) {

    /**
     * Looked up on every access rather than held; each caller gets the app's default preferences
     * file.
     */
    val preferences: SharedPreferences get() = PreferenceManager.getDefaultSharedPreferences(context)

    /** The location permission the app asks for: coarse up to API 28, fine from API 29. */
    fun isLocationGranted(context: Context = this.context): Boolean {
        // API 28 and below ask for coarse location, API 29 and up for fine location.
        val permission = if (Build.VERSION.SDK_INT <= 28) Manifest.permission.ACCESS_COARSE_LOCATION
        else Manifest.permission.ACCESS_FINE_LOCATION
        return checkAppPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    /** Records that the permission was asked for, so a later refusal counts as permanent. */
    fun setPermissionRequestedNew() {
        // apply() writes to disk in the background, but a read right after through these
        // preferences already sees true.
        preferences.edit().putBoolean("permission_requested_new", true).apply()
    }
}
