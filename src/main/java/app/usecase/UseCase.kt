/*
 * Base for operations that build an RxJava Single from parameters. execute builds it, subscribes
 * it on the pre-execution scheduler and delivers results on the post-execution scheduler.
 */
package app.usecase

import executor.PostExecutionScheduler
import io.reactivex.Scheduler
import io.reactivex.Single

abstract class UseCase<T, Params> constructor(
    val preExecutionScheduler: Scheduler,
    val postExecutionScheduler: PostExecutionScheduler
) {

    abstract fun buildUseCaseObservable(params: Params): Single<T>

    open fun execute(params: Params): Single<T> {

        return buildUseCaseObservable(params)
            .subscribeOn(preExecutionScheduler)
            .observeOn(postExecutionScheduler.scheduler)
    }
}
