// DispatchedContinuation is internal to kotlinx.coroutines (public in its bytecode).
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util

import android.app.Application
import android.bluetooth.BluetoothGatt
import android.content.res.Resources
import kotlinx.coroutines.internal.DispatchedContinuation
import org.koin.android.error.MissingAndroidContextException
import org.koin.ext.getFullName
import org.koin.core.module.Module as ModuleBuilder
import org.koin.core.scope.Scope as KoinScope
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.coroutines.Continuation

fun declareModule(isInternal: Boolean = false, moduleDeclaration: ModuleBuilder.() -> Unit): ModuleBuilder {
    return ModuleBuilder(isInternal).apply(moduleDeclaration)
}

/**
 * Any failure, including a failed cast, becomes MissingAndroidContextException, and the original
 * cause is not attached.
 */
internal fun KoinScope.resolveApplication(): Application {
    try {
        return get(Application::class, null, null) as Application
    } catch (e: Exception) {
        throw MissingAndroidContextException("Can't resolve Application instance. Please use androidContext() function in your KoinApplication configuration.")
    }
}

fun Any.getSimpleClassName(): String {
    return javaClass.simpleName
}


/**
 * Converts dp to pixels with the system display density. For example, 8f.dp is 24f at density 3.
 */
inline val Float.dp: Float
    get() = this * Resources.getSystem().displayMetrics.density

@Suppress("NOTHING_TO_INLINE")
internal inline fun Any.identityHexString(): String =
    Integer.toHexString(System.identityHashCode(this))

fun <T: Any> T.describe(): String = "${this::class.getFullName()}@${this.hashCode()}"

/**
 * Only priority 4 maps to INFO. Every other priority, higher ones included, logs as WARNING.
 */
fun logMessage(priority: Int, tag: String, message: String) {
    val level = when (priority) {
        4 -> Level.INFO
        else -> Level.WARNING
    }

    Logger.getLogger(tag).log(level, message)
}



/* gatt status string conversion */

fun gattStatusToString(status: Int): String {
    // Unlisted codes keep their number in the text, so they can still be traced.
    when (status) {
        BluetoothGatt.GATT_SUCCESS -> return "SUCCESS"
        1 -> return "GATT CONN L2C FAILURE"
        8 -> return "GATT CONN TIMEOUT"
        19 -> return "GATT CONN TERMINATE PEER USER"
        22 -> return "GATT CONN TERMINATE LOCAL HOST"
        34 -> return "GATT CONN LMP TIMEOUT"
        62 -> return "GATT CONN FAIL ESTABLISH"
        133 -> return "GATT ERROR"
        256 -> return "GATT CONN CANCEL "
        else -> return "UNKNOWN ($status)"
    }
}

/**
 * Returns a string representation of this [Continuation], protecting
 * against exceptions in its implementation.
 */
fun Continuation<*>.describeContinuation(): String {
    // DispatchedContinuation's toString is used directly. Other continuations are guarded because
    // their toString may throw, and the fallback uses the class name.
    return if (this is DispatchedContinuation<*>) {
        toString()
    } else {
        runCatching { "$this@${identityHexString()}" }.getOrElse {
            "${this::class.java.name}@${identityHexString()}"
        }
    }
}
