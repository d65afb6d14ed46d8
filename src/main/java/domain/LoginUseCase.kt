/*
 * Checks the stored session at app start: a valid one is emitted, otherwise the store is cleared
 * and an ApiException with the UNAUTHORIZED code follows, the code SessionCheckConsumer looks for.
 */
package domain

import app.api.ApiException
import app.usecase.UseCase
import auth.AuthSession
import executor.PostExecutionScheduler
import global.grasp.app.data.model.common.Error
import global.grasp.app.data.model.common.ErrorCode
import global.grasp.app.data.model.common.Errors
import io.reactivex.Scheduler
import io.reactivex.Single
import repository.UserRepository

/**
 * At app start: the stored session while it is valid; an expired one is cleared and reported as
 * an [ErrorCode.UNAUTHORIZED] [ApiException].
 */
class LoginUseCase(
    private val userRepository: UserRepository,
    preExecutionScheduler: Scheduler,
    postExecutionScheduler: PostExecutionScheduler
) : UseCase<AuthSession, Unit>(preExecutionScheduler, postExecutionScheduler) {

    /**
     * Deferred so the store is read at each subscription rather than when the Single is built.
     */
    override fun buildUseCaseObservable(params: Unit): Single<AuthSession> = Single.defer {
        val session = userRepository.local.getSession()
        // Both a stored session and isAvailable are needed; the error is emitted only after
        // logout's Completable finishes.
        if (session != null && userRepository.local.isAvailable) Single.just(session)
        else userRepository.logout().andThen(Single.error(
            ApiException(IllegalStateException("session expired"), Errors(true, listOf(Error(ErrorCode.UNAUTHORIZED))))))
    }
}
