package repository

import apierrors.ApiErrorsParser
import global.grasp.app.data.model.observation.CreateObservationSet
import io.reactivex.Completable
import plain.PlainAdapter
import service.ApiService

/**
 * Uploads observation sets. [local] turns failed calls into API exceptions; [mapper] builds the
 * request body.
 */
class ObservationRepository(
    val service: ApiService,
    val local: ApiErrorsParser,
    val mapper: PlainAdapter
) {
    /**
     * Only completion matters, so the response value is dropped. Failures reach the caller after
     * the resume function from [local].
     */
    fun createObservationSet(set: CreateObservationSet): Completable =
        service.createObservationSet(set.physicalGraspUuid, mapper.map(set))
            .onErrorResumeNext(local.resume())
            .ignoreElement()
}
