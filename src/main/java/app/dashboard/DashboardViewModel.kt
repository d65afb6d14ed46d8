package app.dashboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model.MemoObservation
import app.network.NetworkState
import app.rx.CompositeDisposable
import app.usecase.GetGraspInfoUseCase
import app.usecase.GetGraspTokenUseCase
import app.usecase.SyncObservationsUseCase

/**
 * The token request's disposable is owned here and released when the ViewModel is cleared.
 */
class DashboardViewModel(
    private val getGraspInfoUseCase: GetGraspInfoUseCase,
    private val getGraspTokenUseCase: GetGraspTokenUseCase,
    private val syncObservationsUseCase: SyncObservationsUseCase,
    val connectivityLiveData: LiveData<NetworkState>,
) : ViewModel() {

    private val compositeDisposable = CompositeDisposable()

    private val mutableState = MutableLiveData<GraspState>()
    val state: LiveData<GraspState> = mutableState

    private val mutableToken = MutableLiveData<String>()
    val token: LiveData<String> = mutableToken

    private var graspToken: String? = null
    private var observations = mutableListOf<MemoObservation>()
    private var lastErrorCode: Int? = null
    private var tokenRequested = false
    private var progress: Float? = null

    fun fetchGraspToken(graspUuid: String) {
        // Errors are ignored; only a received token is published
        val tokenDisposable = getGraspTokenUseCase.execute(graspUuid)
            .subscribe({ mutableToken.value = it.token }, {})

        // Kept so the subscription is disposed in onCleared rather than outliving the screen.
        compositeDisposable.add(tokenDisposable)
    }

    override fun onCleared() {
        // clear disposes every tracked subscription, so no token is posted after the ViewModel is
        // gone.
        compositeDisposable.clear()
    }
}
