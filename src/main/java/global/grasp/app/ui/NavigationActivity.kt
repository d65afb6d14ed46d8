package global.grasp.app.ui

import android.os.Bundle
import callback.LoginSuccessConsumer
import compat.CompatActivity
import data.UnitSource
import dispatch.ResultExecutors
import domain.LoginUseCase
import domain.ScannerAvailability
import global.grasp.R
import injection.ComponentScopes
import insets.SystemBarsController

class NavigationActivity : CompatActivity() {

    /**
     * Each dependency is resolved from the activity's scope on first use, not at construction.
     */
    private val configLazy = lazy {
        ComponentScopes.scopeOf(this).get<ScannerAvailability>(ScannerAvailability::class, null, null)
    }

    private val repositoryLazy = lazy {
        ComponentScopes.scopeOf(this).get<UnitSource>(UnitSource::class, null, null)
    }

    private val serviceLazy = lazy {
        ComponentScopes.scopeOf(this).get<LoginUseCase>(LoginUseCase::class, null, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_navigation)
    }

    override fun onStart() {
        super.onStart()
        // The login use case runs only when the scanner is available; its result is delivered on
        // the main executor.
        if (configLazy.value.isAvailable()) {
            serviceLazy.value.execute(Unit).addListener(ResultExecutors.MAIN, LoginSuccessConsumer(this))
        }
    }

    /**
     * Bar hiding is reapplied on every focus gain, since bars shown transiently by a swipe stay
     * visible otherwise.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            SystemBarsController(window, window.decorView).apply {
                // show hidden bars transiently on swipe
                impl.setBehavior(2)
                // hide the status bars
                impl.hide(1)
            }
        }
    }
}
