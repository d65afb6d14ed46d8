/*
 * Tests ErrorConsumer and PairedCallback, each of which wraps a different kind of object and is
 * cast to the callback interface that fits it. The first test uses a DataTransport SQLite event
 * store. The second uses a Crashlytics report send and its continuation, and the third uses
 * analytics, deferred, connection and Squeeze manager handlers. ScanFailureConsumerTest then runs
 * ErrorConsumer against the scanner screen of the launched app.
 */
package callbacks

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.database.MatrixCursor
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.view.View
import app.squeeze.SqueezeManager
import auth.AuthSession
import auth.UserInfo
import com.google.android.datatransport.Encoding
import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.datatransport.runtime.EncodedPayload
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped.Reason
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.datatransport.runtime.time.Clock
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.analytics.connector.AnalyticsConnector
import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import connection.ConnectionHandler
import global.grasp.R
import global.grasp.app.AppTest
import global.grasp.app.ui.scanner.Scanner
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import storage.ContextStore
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CallbackGroupsTest {

    private val app = RuntimeEnvironment.getApplication()

    /** DataTransport's own store, on an in-memory database; its constructors are package-private (Dagger builds it). */
    private fun eventStore(clock: Clock): SQLiteEventStore {
        val pkg = "com.google.android.datatransport.runtime.scheduling.persistence."
        val schemaClass = Class.forName(pkg + "SchemaManager")
        // The schema version comes from SchemaManager itself, so the database matches what the
        // library expects.
        val version = schemaClass.getDeclaredField("SCHEMA_VERSION").apply { isAccessible = true }.getInt(null)
        val schema = schemaClass.getDeclaredConstructor(Context::class.java, String::class.java, Int::class.javaPrimitiveType)
            .apply { isAccessible = true }.newInstance(app, null, version)
        val config = Class.forName(pkg + "EventStoreConfig").getDeclaredField("DEFAULT").apply { isAccessible = true }.get(null)
        // The same clock lambda is passed for both clock parameters, so every time the store reads
        // comes from now.
        return SQLiteEventStore::class.java.declaredConstructors.single().apply { isAccessible = true }
            .newInstance(clock, clock, config, schema, javax.inject.Provider { "p" }) as SQLiteEventStore
    }

    @Test
    fun transportKindsCleanUpRecordSuccessAndDropsAndBeginTransactions() {
        var now = 0L
        val store = eventStore { now }
        val context = TransportContext.builder().setBackendName("b").build()
        val payload = EncodedPayload(Encoding.of("proto"), byteArrayOf(1))
        fun persist() = store.persist(context, EventInternal.builder().setTransportName("t")
            .setEventMillis(now).setUptimeMillis(now).setEncodedPayload(payload).build())!!
        persist()
        // 30 days in milliseconds; by then the event written at 0 is expected to count as too old.
        now = 30L * 24 * 3600 * 1000
        val sent = persist()
        // As a critical section, ErrorConsumer cleans up the one old event and returns 1; the
        // drops later show it under transport t as MESSAGE_TOO_OLD.
        assertEquals(1, store.runCriticalSection(ErrorConsumer(store as EventStore)))
        // PairedCallback over the sent events, run in a critical section, is expected to leave
        // nothing pending for the context.
        store.runCriticalSection(PairedCallback(store as EventStore, listOf(sent)))
        assertFalse(store.hasPendingEventsFor(context))

        // Each row pairs a drop count with a log source; applied as a Function, ErrorConsumer adds
        // them as MAX_RETRIES_REACHED drops.
        val cursor = MatrixCursor(arrayOf("count", "source")).apply { addRow(arrayOf(2, "a")); addRow(arrayOf(1, "b")) }
        (ErrorConsumer(store) as Function<Any?, Any?>).apply(cursor)
        // The map is recorded as INVALID_PAYLOD drops, so source a ends up with two reasons.
        store.runCriticalSection(PairedCallback(store, mapOf("a" to 3)))
        val drops = store.loadClientMetrics().logSourceMetricsList.associate { source ->
            source.logSource to source.logEventDroppedList.map { it.eventsDroppedCount to it.reason }.toSet()
        }
        assertEquals(mapOf("a" to setOf(2L to Reason.MAX_RETRIES_REACHED, 3L to Reason.INVALID_PAYLOD),
            "b" to setOf(1L to Reason.MAX_RETRIES_REACHED), "t" to setOf(1L to Reason.MESSAGE_TOO_OLD)), drops)

        // Over a bare in-memory database, produce returns null and leaves a transaction open.
        val db = SQLiteDatabase.create(null)
        assertNull(ErrorConsumer(db).produce())
        assertTrue(db.inTransaction())
    }

    @Test
    fun reportSendCompletesItsTaskAndTheContinuationDeletesTheSentFile() {
        // Runs continuations on the calling thread, so results are ready right after continueWith.
        val direct = Executor { it.run() }
        val coordinator = SessionReportingCoordinator::class.java.declaredConstructors.single()
            .apply { isAccessible = true }.newInstance(*arrayOfNulls(6)) as SessionReportingCoordinator
        val file = File.createTempFile("report", ".json")
        val report = CrashlyticsReportWithSessionId.create(CrashlyticsReport.builder().setSdkVersion("1").setGmpAppId("g")
            .setPlatform(4).setInstallationUuid("i").setBuildVersion("b").setDisplayVersion("d").build(), "s", file)
        // Each call completes a fresh task through PairedCallback acting as the schedule callback:
        // an error fails the task, and null succeeds it with the report.
        fun send(error: Exception?): Task<Any?> {
            val source = TaskCompletionSource<CrashlyticsReportWithSessionId>()
            (PairedCallback(source, report) as TransportScheduleCallback).onSchedule(error)
            @Suppress("UNCHECKED_CAST")
            return source.task as Task<Any?>
        }
        val error = RuntimeException()
        assertSame(error, send(error).exception)
        // After a failed send, the continuation yields false and the report file stays.
        assertEquals(false, send(error).continueWith(direct, ErrorConsumer(coordinator)).result)
        assertTrue(file.exists())
        assertSame(report, send(null).result)
        // After a successful send it yields true and the file is deleted.
        assertEquals(true, send(null).continueWith(direct, ErrorConsumer(coordinator)).result)
        assertFalse(file.exists())

        val latch = CountDownLatch(1)
        // Over a latch, ErrorConsumer counts it down and yields null.
        assertNull(Tasks.forResult<Any?>(1).continueWith(direct, ErrorConsumer(latch)).result)
        assertEquals(0L, latch.count)
    }

    @Test
    fun handlerKindsForwardInOrder() {
        val calls = mutableListOf<String>()
        val logger = AnalyticsEventLogger { name, bundle -> calls += "$name ${bundle?.getString("k")}" }
        val proxy = AnalyticsDeferredProxy(Deferred<AnalyticsConnector> { }, { }, logger)
        (ErrorConsumer(proxy) as AnalyticsEventLogger).logEvent("event", Bundle().apply { putString("k", "v") })
        val first = Deferred.DeferredHandler<Any?> { calls += "first ${it.get()}" }
        val second = Deferred.DeferredHandler<Any?> { calls += "second ${it.get()}" }
        (PairedCallback(first, second) as Deferred.DeferredHandler<Any?>).handle(Provider { "x" })
        (ErrorConsumer(ConnectionHandler({ calls += "update $it" }, { calls += "reset $it" })) as Consumer<Any?>).accept(Unit)
        assertEquals(listOf("event v", "first x", "second x", "update null", "reset null"), calls)

        val manager = SqueezeManager(app).apply { searching = true }
        // A found device is expected to end the manager's search.
        ErrorConsumer(manager).onDeviceFound(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"))
        assertFalse(manager.searching)
    }
}

/** Kind 13 needs the scanner screen, so the app runs as Android starts it. */
class ScanFailureConsumerTest : AppTest() {

    @Test
    fun aFailedScanPutsTheScannerBackToIdle() {
        // Location permission, an enabled adapter and a session valid for one hour are all set
        // before launch.
        grantLocation()
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        ContextStore(RuntimeEnvironment.getApplication()).save(AuthSession(UserInfo("A", "B"), "t", DateTime.now().plusHours(1)))
        val activity = launch().get()
        val button = activity.findViewById<View>(R.id.fragment_scanner_start_scanning)
        val image = activity.findViewById<View>(R.id.fragment_scanner_squeeze_to_connect_image)
        settle { button.isShown }
        button.performClick()
        assertTrue(image.isShown)
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        (ErrorConsumer(host.childFragmentManager.fragments.single() as Scanner) as Consumer<Any?>).accept(RuntimeException())
        assertTrue(button.isShown && !image.isShown)
    }
}
