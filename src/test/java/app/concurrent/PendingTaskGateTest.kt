/*
 * Exercises PendingTaskGate through a subclass that runs dispatched blocks at once and counts
 * onIdle calls. One test queues 40 tasks and drains them with runNext, expecting queue order and
 * false once the queue is empty. The other checks when releasing permits triggers onIdle.
 */
package app.concurrent

import kotlinx.coroutines.Runnable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.coroutines.CoroutineContext

class PendingTaskGateTest {

    private class Gate : PendingTaskGate() {
        var idleCalls = 0
        override fun dispatch(context: CoroutineContext, block: Runnable) = block.run()
        override fun onIdle() { idleCalls++ }
    }

    @Test
    fun queuedTasksRunInOrderPastTheFirstCapacity() {
        val gate = Gate()
        val ran = mutableListOf<Int>()
        for (i in 0 until 40) gate.enqueue(object : PendingTask<Unit>() { override fun run() { ran += i } })
        while (gate.runNext()) Unit
        assertEquals((0 until 40).toList(), ran)
        assertFalse(gate.runNext())
    }

    @Test
    fun permitsReachIdleOnlyAfterAnOtherPermit() {
        val gate = Gate()
        gate.acquire(owner = true)
        assertTrue(gate.hasPermits())
        gate.release(owner = true)
        assertFalse(gate.hasPermits())
        assertEquals(0, gate.idleCalls)

        gate.acquire(owner = true)
        gate.acquire(owner = false)
        gate.release(owner = false)
        assertEquals(0, gate.idleCalls)
        gate.release(owner = true)
        // Idle fires only when the owner releases after a non-owner permit was taken and released;
        // an owner alone never triggers it.
        assertEquals(1, gate.idleCalls)
    }
}
