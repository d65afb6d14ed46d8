package repository

import apierrors.ApiErrorsParser
import callbacks.ErrorConsumer
import app.grasp.model.GraspInfo
import app.grasp.model.GraspToken
import io.reactivex.Single
import service.ApiService
import source.PlainProvider

/**
 * Grasp info and link tokens by physical grasp UUID. [local] turns failed calls into API
 * exceptions; [provider] maps tokens.
 */
class GraspRepository(
    val service: ApiService,
    val local: ApiErrorsParser,
    val provider: PlainProvider
) {
    /**
     * Failures go to the resume function from [local] first. The cast to GraspInfo then runs on
     * whatever value succeeds.
     */
    fun getGraspInfo(physicalGraspUuid: String): Single<GraspInfo> =
        service.getGraspInfo(physicalGraspUuid)
            .onErrorResumeNext(local.resume())
            .map { ErrorConsumer(this).apply(it) as GraspInfo }

    /**
     * A response without data throws in `data!!`, which fails the Single instead of producing a
     * token.
     */
    fun getGraspToken(physicalGraspUuid: String): Single<GraspToken> =
        service.getGraspToken(physicalGraspUuid)
            .onErrorResumeNext(local.resume())
            .map { provider.map(it.data!!) }
}
