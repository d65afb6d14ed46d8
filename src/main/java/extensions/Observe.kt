package extensions

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import app.util.LiveDataObservers

/** Observes [liveData] for as long as this fragment's view lives. */
fun <T> Fragment.observe(liveData: LiveData<T>, action: (T) -> Unit) =
    LiveDataObservers.observe(this, liveData, action)
