package global.grasp.app

import android.app.Application
import android.content.Context
import app.koin.modules.ApplicationModule
import app.koin.modules.ContextModule
import api.ApiConfig
import api.ApiConfigHolder
import core.KoinApplication
import core.KoinModuleLoader
import di.AppModules
import errors.KoinAppAlreadyStartedException
import extra.ExtraModules
import helpers.Modules
import helpers.Timing
import koincontext.GlobalContext
import logger.LogLevel
import app.logging.AndroidKoinLogger
import module.ModuleBuilder
import modules.ServiceModules

class GraspApplication: Application() {

    companion object {
        lateinit var instance: Context
    }

    override fun onCreate() {
        super.onCreate()

        // instance is lateinit; reading it before onCreate has run throws.
        instance = this

        ApiConfigHolder.config = ApiConfig("https://api.app.example", false, "2.2.2")

        val appDeclaration: KoinApplication.() -> Unit = {
            // set Koin Logger
            koin.logger = AndroidKoinLogger(LogLevel.NONE)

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
            koin.loadModules(listOf(Modules.module(false, declaration, 1)), true)

            // dependency injection
            // modules
            val listOfModules = listOf(
                AppModules.appModule,
                ServiceModules.networkingModule,
                ServiceModules.graspModule,
                ExtraModules.extraModule
            )
            if (koin.logger.isAt(LogLevel.INFO)) {
                // Timed loading only runs when the logger is at INFO; otherwise the modules are
                // loaded directly.
                val duration = Timing.measureMillis(KoinModuleLoader(this, listOfModules))
                val size = koin.instanceRegistry.instances.size
                koin.logger.info("loaded $size definitions - $duration ms")
            } else {
                koin.loadModules(listOfModules, allowOverride)
            }
        }

        // The lock makes the check and the set of GlobalContext.koin atomic, so a second start
        // throws instead of replacing the running instance.
        synchronized(GlobalContext) {
            val koinApplication = KoinApplication(null)
            if (GlobalContext.koin != null) {
                throw KoinAppAlreadyStartedException("A Koin Application has already been started")
            }
            // Set before appDeclaration runs, so GlobalContext.koin is already available while
            // modules load.
            GlobalContext.koin = koinApplication.koin
            koinApplication.appDeclaration()
        }
    }
}
