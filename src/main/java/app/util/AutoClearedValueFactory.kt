package app.util

import androidx.fragment.app.Fragment
import global.grasp.app.core.util.AutoClearedValue

/**
 * Kept as an object so the Fragment.autoCleared extension can delegate here.
 */
object AutoClearedValueFactory {
    /** A value that [fragment] holds while its view lives. */
    fun <T : Any> create(fragment: Fragment) = AutoClearedValue<T>(fragment)
}
