package app.util

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData

/**
 * Uses viewLifecycleOwner, so call it only while the fragment has a view.
 */
object LiveDataObservers {

    /** Observes [liveData] for as long as the fragment's view lives. */
    fun <T> observe(fragment: Fragment, liveData: LiveData<T>, action: (T) -> Unit) =
        liveData.observe(fragment.viewLifecycleOwner) { action(it) }
}
