/*
 * Gives fragments an autoCleared() shortcut to AutoClearedValueFactory.
 */
package extensions

import androidx.fragment.app.Fragment
import app.util.AutoClearedValueFactory

fun <T : Any> Fragment.autoCleared() = AutoClearedValueFactory.create<T>(this)
