/*
 * Starts the app's dependency injection when the process creates its Application: it records the
 * instance, sets the shared API configuration, then registers a Koin application globally and runs
 * a declaration that installs a logger, the context module and the feature modules. The global
 * registration comes first, and the context module loads before the other modules.
 */
package global.grasp.app

import android.app.Application
import android.content.Context
import app.koin.modules.ApplicationModule
import app.koin.modules.ContextModule
import api.ApiConfig
import api.ApiConfigHolder
import org.koin.core.KoinApplication
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.time.measureDuration
import di.appModule
import org.koin.core.error.KoinAppAlreadyStartedException
import extra.ExtraModules
import app.util.declareModule
import app.di.apiModule
import org.koin.core.context.GlobalContext
import org.koin.core.logger.Level as LogLevel
import app.logging.AndroidKoinLogger
import org.koin.core.module.Module as ModuleBuilder
import app.di.networkModule

class GraspApplication: Application() {

    companion object {
        /**
         * Set at the start of onCreate; reading it earlier throws, as with any unset lateinit
         * property.
         */
        lateinit var instance: Context
    }

    @OptIn(KoinInternalApi::class)
    override fun onCreate() {
        super.onCreate()

        instance = this

        // Set before Koin starts, so it is already in place when the modules below are loaded.
        ApiConfigHolder.config = ApiConfig("https://api.app.example", false, "2.2.2")

        // Built here but run only at the end, inside the lock, after the Koin application is
        // registered.
        val appDeclaration: KoinApplication.() -> Unit = {
            // set Koin Logger
            koin.setupLogger(AndroidKoinLogger(LogLevel.NONE))

            // declare the Android context
            if (koin.logger.isAt(LogLevel.INFO)) {
                koin.logger.info("[init] declare Android Context")
            }
            val application = this@GraspApplication
            val declaration: (ModuleBuilder) -> Unit = if (application is Application) {
                ApplicationModule(application)
            } else {
                ContextModule(application)
            }
            // builds a module holding the context declaration
            koin.loadModules(listOf(declareModule(false, declaration)), true)

            // dependency injection
            // modules
            val listOfModules = listOf(
                appModule,
                networkModule,
                apiModule,
                ExtraModules.extraModule
            )
            if (koin.logger.isAt(LogLevel.INFO)) {
                // Timing and the definition count are gathered only when the logger accepts INFO
                // messages.
                val duration = measureDuration { koin.loadModules(listOfModules) }
                val size = koin.instanceRegistry.instances.size
                koin.logger.info("loaded $size definitions - $duration ms")
            } else {
                koin.loadModules(listOfModules, true)
            }
        }

        // The lock makes the already-started check and startKoin a single step, so two concurrent
        // calls cannot both start Koin; the second one throws.
        synchronized(GlobalContext) {
            val koinApplication = KoinApplication.init()
            if (GlobalContext.getOrNull() != null) {
                throw KoinAppAlreadyStartedException("A Koin Application has already been started")
            }
            GlobalContext.startKoin(koinApplication)
            koinApplication.appDeclaration()
        }
    }
}
