/*
 * Runs EventFileStore against a Crashlytics FileStore in the Robolectric app directory, with
 * settings fixed by a SettingsProvider. One test persists six events into one session and checks
 * which event files are kept and that a kept file reads back as the same event. The other checks
 * the order of session ids and report files, and that readFile returns what writeFile wrote.
 */
package app.events

import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.tasks.Tasks
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.model.ImmutableList
import com.google.firebase.crashlytics.internal.persistence.FileStore
import com.google.firebase.crashlytics.internal.settings.Settings
import com.google.firebase.crashlytics.internal.settings.SettingsProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EventFileStoreTest {

    private val files = FileStore(ApplicationProvider.getApplicationContext())

    private val settings = object : SettingsProvider {
        val value = Settings(0, Settings.SessionData(3, 4), Settings.FeatureFlagData(false, false, false), 0, 0, 0.0, 0.0, 0)
        override fun getSettingsSync() = value
        override fun getSettingsAsync() = Tasks.forResult(value)
    }

    private val event = CrashlyticsReport.Session.Event.builder()
        .setTimestamp(1)
        .setType("error")
        .setApp(
            CrashlyticsReport.Session.Event.Application.builder()
                .setExecution(
                    CrashlyticsReport.Session.Event.Application.Execution.builder()
                        .setSignal(CrashlyticsReport.Session.Event.Application.Execution.Signal.builder()
                            .setName("SIGSEGV").setCode("0").setAddress(0).build())
                        .setBinaries(ImmutableList.from())
                        .build()
                )
                .setUiOrientation(1)
                .build()
        )
        .setDevice(CrashlyticsReport.Session.Event.Device.builder()
            .setOrientation(1).setRamUsed(0).setDiskUsed(0).setProximityOn(false).setBatteryVelocity(0).build())
        .build()

    @Test
    fun persistEventKeepsTheNewestNormalEventsAndEveryPriorityOne() {
        val store = EventFileStore(files, settings)
        repeat(5) { store.persistEvent(event, "s1", false) }
        store.persistEvent(event, "s1", true)

        val names = files.getSessionFiles("s1") { _, _ -> true }.map { it.name }.sorted()
        // Event files are numbered in write order from 0, so the five normal events are 0000000000
        // to 0000000004 and the priority one is 0000000005 with a trailing underscore. The two
        // oldest normal events are expected to be gone, while the priority one stays.
        assertEquals(listOf("event0000000002", "event0000000003", "event0000000004", "event0000000005_"), names)
        // File 4 is the last normal event written, so it must deserialize to the same event.
        val json = EventFileStore.readFile(files.getSessionFile("s1", "event0000000004"))
        assertEquals(event, EventFileStore.serializer.eventFromJson(json))
    }

    @Test
    fun sessionsComeNewestFirstAndReportsSorted() {
        val store = EventFileStore(files, settings)
        // Requesting a file in sessions a, c and b makes them listable; listSessionIds must return
        // them in reverse name order.
        listOf("a", "c", "b").forEach { files.getSessionFile(it, "x") }
        assertEquals(listOf("c", "b", "a"), store.listSessionIds().toList())

        fun put(file: File) = EventFileStore.writeFile(file, "é\n")
        listOf("r1", "r3").forEach { put(files.getReport(it)) }
        put(files.getPriorityReport("p1"))
        put(files.getNativeReport("n2"))
        // Priority reports come first, then native ones, then plain reports with names descending.
        assertEquals(listOf("p1", "n2", "r3", "r1"), store.getSortedFiles().map { it.name })
        assertEquals("é\n", EventFileStore.readFile(files.getReport("r1")))
    }
}
