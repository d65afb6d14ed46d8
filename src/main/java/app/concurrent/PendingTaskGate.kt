/*
 * Base dispatcher that keeps a lazily created ring buffer of pending tasks and a packed permit
 * counter. Work is added with enqueue and drained one task per runNext call, which reports whether
 * a task ran. Calls to acquire and release are paired with the same owner flag, and a release that
 * leaves the count at zero or below calls onIdle once a non-owner acquire has happened.
 */
package app.concurrent

import app.queue.RingQueue
import kotlinx.coroutines.CoroutineDispatcher

abstract class PendingTaskGate: CoroutineDispatcher() {

    private var queue: RingQueue<PendingTask<*>>? = null

    private var permits: Long = 0L
    private var idle: Boolean = false

    /**
     * Owner units sit in the high 32 bits and non-owner units in the low bits, so one owner plus
     * two others gives 0x1_0000_0002.
     */
    fun unitFor(owner: Boolean): Long {
        return if (owner) 0x1_0000_0000L else 1L
    }

    fun enqueue(task: PendingTask<*>) {
        if (queue == null) queue = RingQueue()
        val ring = queue!!
        val elements = ring.elements
        val tail = ring.tail
        elements[tail] = task
        // capacity is a power of two, so masking wraps the index
        ring.tail = (tail + 1) and (elements.size - 1)
        // Equal indices otherwise mean empty, so a write that makes tail reach head means full and
        // must be handled before the next write.
        if (ring.tail == ring.head) {
            ring.ensureCapacity()
        }
    }

    fun runNext(): Boolean {
        val ring = queue ?: return false
        val head = ring.head
        var task: PendingTask<*>? = null
        if (head != ring.tail) {
            val elements = ring.elements
            val element = elements[head]
            // Clearing the slot drops the ring's reference to the dequeued task.
            elements[head] = null
            ring.head = (head + 1) and (elements.size - 1)
            task = element as PendingTask<*>
        }

        if (task != null) {
            task.run()
            return true
        }

        return false
    }

    fun acquire(owner: Boolean) {
        permits += unitFor(owner)
        if (!owner) idle = true
    }

    fun hasPermits(): Boolean {
        // True while at least one owner unit is held, whatever the low count.
        return permits >= unitFor(true)
    }

    open fun onIdle() {
    }

    fun release(owner: Boolean) {
        permits -= unitFor(owner)

        if (permits > 0) return

        if (idle) {
            onIdle()
        }
    }
}
