/*
 * Sends Koin log messages at or above the configured level to Logcat under the tag [Koin]. DEBUG
 * and INFO map to their own priorities, and every other level maps to error.
 */
package app.logging

import org.koin.core.logger.Level as LogLevel
import org.koin.core.logger.Logger

class AndroidKoinLogger(level: LogLevel) : Logger(level) {

    override fun log(level: LogLevel, msg: String) {

            if (this.level <= level)
                when (level) {
                    LogLevel.DEBUG -> android.util.Log.d("[Koin]", msg)
                    LogLevel.INFO -> android.util.Log.i("[Koin]", msg)
                    else -> android.util.Log.e("[Koin]", msg)
                }

    }
}
