/*
 * Logs a user in with email and password through UserRepository, emitting the resulting
 * AuthSession.
 */
package app.usecase

import auth.AuthSession
import executor.PostExecutionScheduler
import io.reactivex.Scheduler
import io.reactivex.Single
import repository.UserRepository

data class LoginParams(val email: String, val password: String)

/** Logs in and stores the session. */
class LoginUseCase(
    private val userRepository: UserRepository,
    preExecutionScheduler: Scheduler,
    postExecutionScheduler: PostExecutionScheduler
) : UseCase<AuthSession, LoginParams>(preExecutionScheduler, postExecutionScheduler) {

    /**
     * Only forwards the credentials; saving the session happens in UserRepository.login after a
     * successful mapping.
     */
    override fun buildUseCaseObservable(params: LoginParams): Single<AuthSession> =
        userRepository.login(params.email, params.password)
}
