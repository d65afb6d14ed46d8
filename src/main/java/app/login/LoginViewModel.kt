package app.login

import androidx.lifecycle.t_2
import app.base.BaseViewModel
import app.usecase.LoginUseCase

class LoginViewModel(private val loginUseCase: LoginUseCase) : BaseViewModel() {
    /**
     * Emits Unit to signal a login event; the payload carries no data.
     */
    val loginSignal = t_2<Unit>()
}
