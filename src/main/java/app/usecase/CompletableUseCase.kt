/*
 * Base for use cases that build a Completable and run it on the given schedulers.
 */
package app.usecase

import executor.PostExecutionScheduler
import io.reactivex.Completable
import io.reactivex.Scheduler

/**
 * [UseCase] for work that yields no value.
 */
abstract class CompletableUseCase<Params>(
    val preExecutionScheduler: Scheduler,
    val postExecutionScheduler: PostExecutionScheduler
) {

    abstract fun buildUseCaseCompletable(params: Params): Completable

    /**
     * Work subscribes on the pre-execution scheduler, and completion is delivered on the
     * post-execution one.
     */
    open fun execute(params: Params): Completable =
        buildUseCaseCompletable(params)
            .subscribeOn(preExecutionScheduler)
            .observeOn(postExecutionScheduler.scheduler)
}
