package executor

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers

/** Where use case results are delivered. */
interface PostExecutionScheduler {
    val scheduler: Scheduler
}

/** Delivers results on the main thread. */
class UiThread : PostExecutionScheduler {
    /**
     * A getter, read anew each time; it always gives the main-thread scheduler.
     */
    override val scheduler: Scheduler
        get() = AndroidSchedulers.mainThread()
}
