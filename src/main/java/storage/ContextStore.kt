/*
 * Persists the login session in the private session preferences; save writes every field in one
 * edit and clear removes them all. A session exists only while a non-empty token is stored, and
 * getUserInfo and getSession return null otherwise.
 */
package storage

import android.content.Context
import auth.AuthSession
import auth.UserInfo
import scanner.ScannerAvailability
import time.Timestamp

/**
 * The login session, kept across restarts: token, expiry and the user's name.
 */
class ContextStore(context: Context) : ScannerAvailability {

    private val preferences = ContextPreferences(context)

    val token: String?
        get() = preferences.getString("token", null)?.takeIf { it.isNotEmpty() }

    /**
     * A missing expiry reads as 0, the epoch, so it is never after now.
     */
    override val isAvailable: Boolean
        get() = token != null && Timestamp(preferences.getLong("valid_until", 0)).isAfterNow

    fun save(session: AuthSession) {
        preferences.edit()
            .putString("token", session.token)
            .putLong("valid_until", session.validUntil.millis)
            .putString("first_name", session.user.firstName)
            .putString("last_name", session.user.lastName)
            .apply()
    }

    /**
     * Names default to empty strings, so the !! holds even when only the token was stored.
     */
    fun getUserInfo(): UserInfo? = if (token == null) null
    else UserInfo(preferences.getString("first_name", "")!!, preferences.getString("last_name", "")!!)

    /** The stored session, or null when there is none. */
    fun getSession(): AuthSession? = getUserInfo()?.let {
        AuthSession(it, token!!, Timestamp(preferences.getLong("valid_until", 0)))
    }

    fun clear() {
        preferences.edit().clear().apply()
    }
}
