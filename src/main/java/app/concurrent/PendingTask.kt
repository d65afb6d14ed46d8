package app.concurrent

/** A task queued on a [PendingTaskGate]; the gate runs it with [run]. */
abstract class PendingTask<T> : Runnable
