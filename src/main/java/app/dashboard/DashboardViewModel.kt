/*
 * Holds dashboard screen state and fetches a device's token. fetchGraspToken subscribes to the
 * token use case and publishes each received token through token. Every subscription goes into one
 * CompositeDisposable, which onCleared clears so pending work stops when the ViewModel is
 * destroyed.
 */
package app.dashboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model.MemoObservation
import app.network.NetworkState
import io.reactivex.disposables.CompositeDisposable
import app.usecase.GetGraspInfoUseCase
import app.usecase.GetGraspTokenUseCase
import app.usecase.SyncObservationsUseCase

class DashboardViewModel(
    val getGraspInfoUseCase: GetGraspInfoUseCase,
    private val getGraspTokenUseCase: GetGraspTokenUseCase,
    val syncObservationsUseCase: SyncObservationsUseCase,
    val connectivityLiveData: LiveData<NetworkState>,
) : ViewModel() {

    val compositeDisposable = CompositeDisposable()

    val graspState = MutableLiveData<GraspState>()
    /**
     * Read-only view for observers; updates go through graspState.
     */
    val state: LiveData<GraspState> = graspState

    private val mutableToken = MutableLiveData<String>()
    val token: LiveData<String> = mutableToken

    var graspToken: String? = null
    var observations: List<MemoObservation> = mutableListOf()
    var batteryLevel: Int? = null
    var tokenRequested = false
    var progress: Float? = null

    fun fetchGraspToken(graspUuid: String) {
        // Errors are ignored; only a received token is published
        val tokenDisposable = getGraspTokenUseCase.execute(graspUuid)
            .subscribe({ mutableToken.value = it.token }, {})

        compositeDisposable.add(tokenDisposable)
    }

    override fun onCleared() {
        // clear disposes every added subscription but leaves the container usable.
        compositeDisposable.clear()
    }
}
