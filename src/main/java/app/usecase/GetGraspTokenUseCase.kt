/*
 * Fetches the link token of a physical grasp UUID through GraspRepository, handing both schedulers
 * on to the UseCase base.
 */
package app.usecase

import app.grasp.model.GraspToken
import executor.PostExecutionScheduler
import io.reactivex.Scheduler
import io.reactivex.Single
import repository.GraspRepository

/** The link token of a physical grasp UUID. */
class GetGraspTokenUseCase(
    private val graspRepository: GraspRepository,
    preExecutionScheduler: Scheduler,
    postExecutionScheduler: PostExecutionScheduler
) : UseCase<GraspToken, String>(preExecutionScheduler, postExecutionScheduler) {

    /**
     * The UUID string is forwarded unchanged; GraspRepository maps the response's data into the
     * token.
     */
    override fun buildUseCaseObservable(params: String): Single<GraspToken> = graspRepository.getGraspToken(params)
}
