/*
 * Logs in against the API and keeps the resulting session in ContextStore, which logout clears and
 * getUserInfo reads.
 */
package repository

import apierrors.ApiErrorsParser
import callbacks.ErrorConsumer
import app.user.mapper.UserTokenMapper
import auth.AuthSession
import auth.UserInfo
import global.grasp.app.remote.model.user.RemoteLoginModel
import io.reactivex.Completable
import io.reactivex.Single
import service.ApiService
import storage.ContextStore

/**
 * Login and the stored session. [helper] turns failed calls into API exceptions.
 */
class UserRepository(
    val service: ApiService,
    val local: ContextStore,
    val mapper: UserTokenMapper,
    val helper: ApiErrorsParser
) {
    /**
     * Errors pass through the parser; the session is saved only after the response maps to an
     * AuthSession, so a failed login leaves the stored one alone.
     */
    fun login(email: String, password: String): Single<AuthSession> =
        service.login(RemoteLoginModel(email, password))
            .onErrorResumeNext(helper.resume())
            .map { ErrorConsumer(this).apply(it) as AuthSession }
            .doOnSuccess(local::save)

    /**
     * fromAction clears on subscription, not when logout() is called.
     */
    fun logout(): Completable = Completable.fromAction(local::clear)

    fun getUserInfo(): UserInfo? = local.getUserInfo()
}
