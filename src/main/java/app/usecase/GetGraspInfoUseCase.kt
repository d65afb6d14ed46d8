/*
 * Fetches a grasp's info by its physical grasp UUID through GraspRepository, handing both
 * schedulers on to the UseCase base.
 */
package app.usecase

import app.grasp.model.GraspInfo
import executor.PostExecutionScheduler
import io.reactivex.Scheduler
import io.reactivex.Single
import repository.GraspRepository

/** The grasp info for a physical grasp UUID. */
class GetGraspInfoUseCase(
    private val graspRepository: GraspRepository,
    preExecutionScheduler: Scheduler,
    postExecutionScheduler: PostExecutionScheduler
) : UseCase<GraspInfo, String>(preExecutionScheduler, postExecutionScheduler) {

    /**
     * The UUID string is forwarded unchanged, with no check for empty input.
     */
    override fun buildUseCaseObservable(params: String): Single<GraspInfo> = graspRepository.getGraspInfo(params)
}
