package app.usecase

import android.app.Application
import api.ApiConfig
import api.ApiConfigHolder
import app.api.ApiException
import app.di.apiModule
import app.di.networkModule
import app.sync.SyncObservationsRequest
import auth.AuthSession
import auth.UserInfo
import extra.ExtraModules
import global.grasp.app.data.model.common.ErrorCode
import global.grasp.app.data.model.observation.CreateObservation
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import repository.UserRepository
import scanner.ScannerAvailability
import storage.ContextStore
import stubs.api.ApiStandIn

/** The data layer as the Koin modules join it, against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataLayerTest {

    private val grasp = "00000000-0000-0000-0000-c0ffee000001"
    private lateinit var api: ApiStandIn

    @Before
    fun setUp() {
        api = ApiStandIn()
        System.setProperty("grasp.api.url", api.url)
        ApiConfigHolder.config = ApiConfig("https://api.app.example", false, "2.2.2")
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(di.appModule, networkModule, apiModule, ExtraModules.extraModule)
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        RxAndroidPlugins.reset()
        System.clearProperty("grasp.api.url")
        api.close()
    }

    private inline fun <reified T : Any> get(): T = GlobalContext.get().get()

    private fun login(email: String = "ada@grasp.test", password: String = "squeeze-42") =
        get<LoginUseCase>().execute(LoginParams(email, password)).blockingGet()

    private fun errorCode(call: () -> Any?): ErrorCode? = try {
        call()
        null
    } catch (e: ApiException) {
        e.errors.errors.first().code
    }

    @Test
    fun loginStoresTheSessionAndTheUserName() {
        val session = login()
        assertTrue(get<ScannerAvailability>().isAvailable)
        assertEquals(UserInfo("Ada", "Lovelace"), get<UserRepository>().getUserInfo())
        assertEquals(session.token, get<UserRepository>().local.token)
        assertTrue(session.validUntil.isAfterNow)
    }

    @Test
    fun loginErrorsCarryTheServerCodes() {
        assertEquals(ErrorCode.EMAIL_OR_PASSWORD_IS_WRONG_ERROR, errorCode { login(password = "wrong") })
        assertEquals(ErrorCode.USER_DOES_NOT_EXIST_ERROR, errorCode { login(email = "nobody@grasp.test") })
        assertFalse(get<ScannerAvailability>().isAvailable)
    }

    @Test
    fun graspInfoAndLinkTokenGoWithTheBearerToken() {
        login()
        val info = get<GetGraspInfoUseCase>().execute(grasp).blockingGet()
        assertEquals("Blue grasp", info.graspName)
        assertEquals("#1E88E5", info.graspColor)
        assertEquals(grasp, info.physicalGraspUuid)
        val token = get<GetGraspTokenUseCase>().execute(grasp).blockingGet()
        assertEquals(6, token.token.length)
        assertTrue(token.validTo.isAfterNow)
        val unknown = "00000000-0000-0000-0000-0000000000ff"
        assertEquals(ErrorCode.RESOURCE_DOES_NOT_EXIST_ERROR, errorCode { get<GetGraspInfoUseCase>().execute(unknown).blockingGet() })
    }

    @Test
    fun uploadReachesTheApiWithItsObservations() {
        login()
        val start = DateTime.parse("2024-03-01T10:00:00.000Z")
        val observations = listOf(CreateObservation(listOf(3, 5, 8), start), CreateObservation(listOf(2), start.plusSeconds(30)))
        get<SyncObservationsUseCase>().execute(SyncObservationsRequest(grasp, observations, 50f)).blockingAwait()

        val stored = api.uploads(grasp).single()
        assertEquals(50f, stored["sample_rate_in_hz"].asFloat)
        assertTrue(DateTime.parse(stored["time_start"].asString).isEqual(start))
        assertTrue(DateTime.parse(stored["time_end"].asString).isEqual(start.plusSeconds(30)))
        assertEquals(listOf(listOf(3, 5, 8), listOf(2)), stored["observations"].asJsonArray.map { o ->
            o.asJsonObject["amplitudes"].asJsonArray.map { it.asInt }
        })
    }

    @Test
    fun logoutClearsTheSessionAndItsToken() {
        login()
        get<LogoutUseCase>().execute(Unit).blockingAwait()
        assertFalse(get<ScannerAvailability>().isAvailable)
        assertNull(get<UserRepository>().getUserInfo())
        assertEquals(ErrorCode.UNAUTHORIZED, errorCode { get<GetGraspInfoUseCase>().execute(grasp).blockingGet() })
    }

    @Test
    fun anExpiredSessionIsClearedAtStart() {
        val session = login()
        assertEquals(session.token, get<domain.LoginUseCase>().execute(Unit).blockingGet().token)
        get<ContextStore>().save(AuthSession(session.user, session.token, DateTime.now().minusMinutes(1)))
        assertFalse(get<ScannerAvailability>().isAvailable)
        assertEquals(ErrorCode.UNAUTHORIZED, errorCode { get<domain.LoginUseCase>().execute(Unit).blockingGet() })
        assertNull(get<UserRepository>().getUserInfo())
    }
}
