/*
 * Turns a SyncObservationsRequest into one CreateObservationSet and uploads it through
 * ObservationRepository as a completable.
 */
package app.usecase

import app.sync.SyncObservationsRequest
import executor.PostExecutionScheduler
import global.grasp.app.data.model.observation.CreateObservationSet
import io.reactivex.Completable
import io.reactivex.Scheduler
import repository.ObservationRepository

/** Uploads the observations as one observation set of the grasp. */
class SyncObservationsUseCase(
    private val observationRepository: ObservationRepository,
    preExecutionScheduler: Scheduler,
    postExecutionScheduler: PostExecutionScheduler
) : CompletableUseCase<SyncObservationsRequest>(preExecutionScheduler, postExecutionScheduler) {

    /**
     * Deferred so the set is built at subscription; an empty observation list makes minOf throw,
     * which becomes the Completable's error rather than a throw from this method.
     */
    override fun buildUseCaseCompletable(params: SyncObservationsRequest): Completable = Completable.defer {
        // Both bounds come from timeStart: starts of 10:00, 10:05 and 10:02 give a span from 10:00
        // to 10:05.
        observationRepository.createObservationSet(
            CreateObservationSet(
                physicalGraspUuid = params.token,
                timeStart = params.observations.minOf { it.timeStart },
                timeEnd = params.observations.maxOf { it.timeStart },
                observations = params.observations,
                sampleRateInHz = params.progress
            )
        )
    }
}
