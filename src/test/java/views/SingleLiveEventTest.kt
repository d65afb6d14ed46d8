/*
 * Checks that SingleLiveEvent gives each value to every observer registered when it was set,
 * exactly once, even across a stop and restart, and gives a later observer nothing until the next
 * value. The Owner's registry is moved between states by hand to drive LiveData's redelivery.
 */
package views

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.livedata.SingleLiveEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SingleLiveEventTest {

    private class Owner : LifecycleOwner {
        /**
         * Starting in RESUMED makes observers on this owner active at once, so setValue reaches
         * them straight away.
         */
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
    }

    @Test
    fun eachObserverGetsAValueOnceAndLateObserversNone() {
        val event = SingleLiveEvent<String>()
        val owner = Owner()
        val first = mutableListOf<String>()
        val second = mutableListOf<String>()
        event.observe(owner) { first += it }
        event.observe(owner) { second += it }

        event.setValue("clear_memo")
        // Stopping and restarting redelivers the last value to active observers; it is dropped.
        owner.registry.currentState = Lifecycle.State.CREATED
        owner.registry.currentState = Lifecycle.State.RESUMED
        assertEquals(listOf("clear_memo"), first)
        assertEquals(listOf("clear_memo"), second)

        val late = mutableListOf<String>()
        // This fresh owner is already RESUMED, so a plain LiveData would hand it the stored
        // "clear_memo" now; an empty list shows the event holds it back.
        event.observe(Owner()) { late += it }
        assertEquals(emptyList<String>(), late)

        event.setValue("upload_memo")
        assertEquals(listOf("clear_memo", "upload_memo"), first)
        assertEquals(listOf("upload_memo"), late)
    }
}
