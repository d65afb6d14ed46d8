/*
 * Offers login as a method whose result arrives later through two observable signals.
 */
package app.login

import androidx.lifecycle.MutableLiveData
import app.livedata.SingleLiveEvent
import app.usecase.LoginParams
import callbacks.ErrorConsumer
import app.base.BaseViewModel
import app.usecase.LoginUseCase

class LoginViewModel(private val loginUseCase: LoginUseCase) : BaseViewModel() {
    val loginSignal = MutableLiveData<Unit>()

    /** Each failed login once, for the error dialog. */
    val loginErrorSignal = SingleLiveEvent<Throwable>()

    /**
     * Each call starts a new subscription and keeps it in disposables; success sets loginSignal to
     * Unit, and errors go through ErrorConsumer into loginErrorSignal.
     */
    fun login(email: String, password: String) {
        disposables.add(
            loginUseCase.execute(LoginParams(email, password))
                .subscribe({ loginSignal.value = Unit }, ErrorConsumer(loginErrorSignal))
        )
    }
}
