/*
 * Exercises `MultiAdapter` through three library interfaces: a Firebase `VersionExtractor` reading
 * system features, RxJava `Function`s held by its companion (a cursor reader and an error mapper),
 * and `parse`, which reads a `BinaryImage` from a `JsonReader`. The tests run under a plain
 * Application, so none of the app's own startup runs.
 */
package store

import android.app.Application
import android.content.pm.PackageManager.FEATURE_TELEVISION
import android.content.pm.PackageManager.FEATURE_WATCH
import android.database.MatrixCursor
import android.util.JsonReader
import app.api.ApiException
import app.dashboard.DashboardEvent
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport.Session.Event.Application.Execution.BinaryImage
import com.google.firebase.platforminfo.LibraryVersionComponent.VersionExtractor
import global.grasp.app.data.model.common.Error
import global.grasp.app.data.model.common.Errors
import io.reactivex.functions.Function
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.StringReader

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MultiAdapterTest {

    @Test
    fun formFactorIsTheFirstFeatureFoundOrEmpty() {
        val app = RuntimeEnvironment.getApplication()
        // With neither feature declared, the result is the empty string.
        val extractor: VersionExtractor<Any?> = MultiAdapter(4)
        assertEquals("", extractor.extract(app))
        shadowOf(app.packageManager).setSystemFeature(FEATURE_WATCH, true)
        assertEquals("watch", extractor.extract(app))
        shadowOf(app.packageManager).setSystemFeature(FEATURE_TELEVISION, true)
        // With watch and TV both declared, "tv" is returned, so TV is checked before watch.
        assertEquals("tv", extractor.extract(app))
    }

    @Test
    fun cursorReaderTakesTheFirstColumnOfTheNextRowOrZero() {
        val reader: Function<Any?, Any?> = MultiAdapter.cursorLongReader
        // Reads the first column of the next row as a Long; a cursor with no rows gives 0.
        assertEquals(42L, reader.apply(MatrixCursor(arrayOf("n")).apply { addRow(arrayOf(42L)) }))
        assertEquals(0L, reader.apply(MatrixCursor(arrayOf("n"))))
    }

    @Test
    fun onlyAnApiExceptionWithErrorsBecomesAFailure() {
        val mapper: Function<Any?, Any?> = MultiAdapter.errorResultMapper
        val errors = Errors(true, listOf(Error()))
        // Only an `ApiException` whose `Errors` has its flag set becomes a `Failure`, carrying the
        // same `Errors` object. A cleared flag, or any other exception, maps to
        // `DashboardEvent.Empty`.
        assertSame(errors, (mapper.apply(ApiException(RuntimeException(), errors)) as DashboardEvent.Failure).apiErrors)
        assertSame(DashboardEvent.Empty, mapper.apply(ApiException(RuntimeException(), Errors(false, listOf(Error())))))
        assertSame(DashboardEvent.Empty, mapper.apply(RuntimeException()))
    }

    @Test
    fun binaryImageJsonSkipsUnknownKeysAndNamesEveryMissingField() {
        // The unknown key "x" and its array value are skipped without failing.
        val json = """{"baseAddress":1,"size":2,"name":"n","uuid":"dQ==","x":[0]}"""
        val image = MultiAdapter(4).parse(JsonReader(StringReader(json))) as BinaryImage
        assertEquals(listOf(1L, 2L, "n", "u"), listOf(image.baseAddress, image.size, image.name, image.uuid))
        val missing = runCatching { MultiAdapter(4).parse(JsonReader(StringReader("""{"name":"n"}"""))) }
        // Every missing required field is named in one message, separated by spaces.
        assertEquals("Missing required properties: baseAddress size", missing.exceptionOrNull()!!.message)
    }
}
