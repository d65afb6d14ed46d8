package app.base

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

/**
 * Disposes the view model's subscriptions when it is cleared.
 */
abstract class BaseViewModel : ViewModel() {

    protected val disposables = CompositeDisposable()

    override fun onCleared() {
        // clear() disposes every subscription but leaves the container usable for later adds.
        disposables.clear()
    }
}
