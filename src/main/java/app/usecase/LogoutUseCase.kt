/*
 * Clears the stored session through UserRepository as a completable use case that takes no
 * parameters.
 */
package app.usecase

import executor.PostExecutionScheduler
import io.reactivex.Completable
import io.reactivex.Scheduler
import repository.UserRepository

/** Forgets the stored session. */
class LogoutUseCase(
    private val userRepository: UserRepository,
    preExecutionScheduler: Scheduler,
    postExecutionScheduler: PostExecutionScheduler
) : CompletableUseCase<Unit>(preExecutionScheduler, postExecutionScheduler) {

    /**
     * Completes once the session store has been cleared; the Unit params are ignored.
     */
    override fun buildUseCaseCompletable(params: Unit): Completable = userRepository.logout()
}
