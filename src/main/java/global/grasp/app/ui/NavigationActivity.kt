/*
 * Hosts the navigation layout and, on each start, runs the login use case when ScannerAvailability
 * reports it is available. The use case result goes to a SessionCheckConsumer bound to this
 * activity. Dependencies come from Koin on first read, so nothing is resolved before onStart uses
 * them. Each time the window gains focus, the status bars are hidden again.
 */
package global.grasp.app.ui

import android.os.Bundle
import callback.SessionCheckConsumer
import androidx.appcompat.app.AppCompatActivity
import data.UnitSource
import androidx.core.view.WindowInsetsCompat
import domain.LoginUseCase
import domain.ScannerAvailability
import global.grasp.R
import org.koin.android.ext.android.getKoin
import androidx.core.view.WindowInsetsControllerCompat

class NavigationActivity : AppCompatActivity() {

    /**
     * Resolved from Koin on the first read of value; later reads return that same instance.
     */
    private val configLazy = lazy {
        getKoin().get<ScannerAvailability>(ScannerAvailability::class, null, null)
    }

    private val repositoryLazy = lazy {
        getKoin().get<UnitSource>(UnitSource::class, null, null)
    }

    private val serviceLazy = lazy {
        getKoin().get<LoginUseCase>(LoginUseCase::class, null, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_navigation)
    }

    override fun onStart() {
        super.onStart()
        // The login use case runs only when the scanner is available; its result is delivered on
        // the main thread.
        if (configLazy.value.isAvailable) {
            // Runs on every onStart, so returning to the activity starts a new session check each
            // time.
            serviceLazy.value.execute(Unit).subscribe(SessionCheckConsumer(this))
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Acts only when focus is gained; losing focus leaves the bars as they are.
        if (hasFocus) {
            WindowInsetsControllerCompat(window, window.decorView).apply {
                // show hidden bars transiently on swipe
                systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                // hide the status bars
                hide(WindowInsetsCompat.Type.statusBars())
            }
        }
    }
}
