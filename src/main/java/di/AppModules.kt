/*
 * Builds the Koin module that supplies the app's shared services and view models. The
 * PostExecutionScheduler, ContextService, BluetoothManager and network-state LiveData are singles,
 * made once and reused. SqueezeManager is a factory, so it is rebuilt on every request. View
 * models take their collaborators from get(), so those types must be declared in other loaded
 * modules. Several definitions need the Android application registered with Koin.
 */
package di

import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Build
import androidx.lifecycle.LiveData
import app.bluetooth.scan.BleScanViewModel
import app.bluetooth.scan.BluetoothViewModel
import executor.PostExecutionScheduler
import app.dashboard.DashboardViewModel
import app.login.LoginViewModel
import app.network.LollipopNetworkObservingStrategy as LollipopNetworkObserver
import app.network.MarshmallowNetworkObservingStrategy as MarshmallowNetworkObserver
import app.network.NetworkState
import app.service.ContextService
import executor.UiThread
import app.squeeze.SqueezeManager
import memo.MemoViewModel
import org.koin.android.error.MissingAndroidContextException
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val appModule = module {
    single<PostExecutionScheduler> { UiThread() }

    single { ContextService(androidApplication()) }

    single<BluetoothManager> {
        // A failed Context lookup is rethrown as Koin's missing-context error, so a missing
        // androidContext() setup fails with a clear message.
        val context = try {
            get<Context>()
        } catch (e: Exception) {
            throw MissingAndroidContextException("Can't resolve Context instance. Please use androidContext() function in your KoinApplication configuration.")
        }
        context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
    }

    // Because this is a factory, each get() creates a new SqueezeManager instance.
    factory { SqueezeManager(androidApplication()) }

    viewModel { BluetoothViewModel(squeezeManager = get()) }

    viewModel { LoginViewModel(loginUseCase = get()) }

    viewModel { BleScanViewModel(permissionsAndConnectivityManager = get(), userRepo = get(), logoutUseCase = get()) }

    viewModel { DashboardViewModel(getGraspInfoUseCase = get(), getGraspTokenUseCase = get(), syncObservationsUseCase = get(), connectivityLiveData = get()) }

    viewModel { MemoViewModel() }

    single<LiveData<NetworkState>> {
        androidApplication().let {
            // SDK 23 and above get the Marshmallow observer; SDK 22, for example, falls back to
            // the Lollipop one.
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                    MarshmallowNetworkObserver(it)
                }
                else -> {
                    LollipopNetworkObserver(it)
                }
            }
        }
    }
}
