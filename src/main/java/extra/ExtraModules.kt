package extra

import apierrors.ApiErrorsParser
import app.usecase.GetGraspInfoUseCase
import app.usecase.GetGraspTokenUseCase
import app.usecase.LoginUseCase
import app.usecase.LogoutUseCase
import app.usecase.SyncObservationsUseCase
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import org.koin.dsl.module
import scanner.ScannerAvailability
import storage.ContextStore

object ExtraModules {

    /**
     * The use cases' work scheduler (io; results go to the main thread bound in `di`), the error
     * parser and the session store as [ScannerAvailability]; the rest comes from `app.di`'s
     * modules.
     */
    val extraModule = module {
        // The use cases' Scheduler argument resolves to this io scheduler.
        single<Scheduler> { Schedulers.io() }
        // Resolves the ContextStore singleton and exposes that same instance as
        // ScannerAvailability.
        single<ScannerAvailability> { get<ContextStore>() }
        single { ApiErrorsParser(get()) }
        // factory gives a new use case per injection; arguments resolve as repository, Scheduler,
        // PostExecutionScheduler.
        factory { LoginUseCase(get(), get(), get()) }
        factory { LogoutUseCase(get(), get(), get()) }
        factory { GetGraspInfoUseCase(get(), get(), get()) }
        factory { GetGraspTokenUseCase(get(), get(), get()) }
        factory { SyncObservationsUseCase(get(), get(), get()) }
        // Full name, since app.usecase.LoginUseCase is imported under the same simple name.
        factory { domain.LoginUseCase(get(), get(), get()) }
    }
}
