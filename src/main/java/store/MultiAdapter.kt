/*
 * One class carries several library callbacks, and its variant field changes only apply().
 * extract() names the device form factor from a Context. apply() either reads a count from a
 * Cursor or turns a Throwable into a dashboard event. parse() builds a crash report binary image
 * from a JSON object, and handle() ignores the provider. Shared instances come from the companion
 * constants.
 */
package store

import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.os.Build.VERSION.SDK_INT
import android.util.Base64
import android.util.JsonReader
import app.api.ApiException
import io.reactivex.functions.Function
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport.Session.Event.Application.Execution.BinaryImage
import app.dashboard.DashboardEvent.Empty
import app.dashboard.DashboardEvent.Failure
import java.util.Objects

// SQLiteEventStore.Function and CrashlyticsReportJsonTransform.ObjectParser, the interfaces of apply(cursor)
// and parse, are package-private in their libraries, so they are not among the supertypes.
class MultiAdapter(@JvmField val variant: Int) : LibraryVersionComponent.VersionExtractor<Any?>,
    Deferred.DeferredHandler<Any>, Function<Any?, Any?> {

    /**
     * apply() treats variant 0 as the cursor reader and every other value as the error mapper, so
     * variants 2, 3 and 4 all behave the same there.
     */
    companion object {
        @JvmField
        val cursorLongReader = MultiAdapter(0)
        @JvmField
        val errorResultMapper = MultiAdapter(2)
        @JvmField
        val nullableWrapper = MultiAdapter(3)
        @JvmField
        val unknownHandler = MultiAdapter(4)
    }

    /**
     * Features are checked in order, so a device reporting both television and watch gives "tv".
     * Automotive needs API 23 and embedded API 26. If no feature matches, the result is an empty
     * string. A value that is not a Context fails the cast.
     */
    override fun extract(value: Any?): String {
        val context = value as Context
        return when {
            context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEVISION) -> "tv"
            context.packageManager.hasSystemFeature(PackageManager.FEATURE_WATCH) -> "watch"
            SDK_INT >= 23 && context.packageManager.hasSystemFeature(PackageManager.FEATURE_AUTOMOTIVE) -> "auto"
            SDK_INT >= 26 && context.packageManager.hasSystemFeature(PackageManager.FEATURE_EMBEDDED) -> "embedded"
            else -> ""
        }
    }

    /**
     * Variant 0 advances the cursor one row and returns column 0 as a long, or 0L when no row
     * remains; the cursor is not closed here. Otherwise, only an ApiException whose errors report
     * hasErrors becomes Failure, and everything else becomes Empty.
     */
    override fun apply(value: Any): Any {
        return when (variant) {
            0 -> {
                val cursor = value as Cursor
                if (cursor.moveToNext()) cursor.getLong(0) else 0L
            }
            else -> {
                val error = value as Throwable
                val apiException = error as? ApiException
                val errors = apiException?.errors
                if (errors != null && errors.hasErrors) {
                    Failure(errors)
                } else {
                    Empty
                }
            }
        }
    }

    /**
     * Unknown keys are skipped. uuid is Base64-decoded into a UTF-8 string. Missing required keys
     * are gathered into one message, so an object without size and name fails with "Missing
     * required properties: size name".
     */
    fun parse(reader: JsonReader): Any {
        var baseAddress: Long? = null
        var size: Long? = null
        var name: String? = null
        var uuid: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "baseAddress" -> baseAddress = reader.nextLong()
                "size" -> size = reader.nextLong()
                "name" -> name = Objects.requireNonNull(reader.nextString(), "Null name")
                "uuid" -> uuid = String(Base64.decode(reader.nextString(), Base64.NO_WRAP), Charsets.UTF_8)
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        var missing = ""
        if (baseAddress == null) {
            missing += " baseAddress"
        }
        if (size == null) {
            missing += " size"
        }
        if (name == null) {
            missing += " name"
        }
        check(missing.isEmpty()) { "Missing required properties:$missing" }
        // uuid may still be null here.
        return BinaryImage.builder().setBaseAddress(baseAddress!!).setSize(size!!).setName(name!!).setUuid(uuid).build()
    }

    override fun handle(value: Provider<Any>) {
        // Nothing to do once the provider is available.
    }
}
