/*
 * Converts a remote token model into an AuthSession, mapping the user through the factory; a
 * missing token becomes an empty string and a missing expiry becomes a new Timestamp.
 */
package app.user.mapper

import global.grasp.app.remote.model.user.RemoteUserTokenModel
import time.Timestamp
import auth.AuthSession
import auth.UserInfo

class UserTokenMapper(val remoteUserModelMapper: BaseFactory) {
    fun map(value: RemoteUserTokenModel): AuthSession {
        val user: UserInfo = remoteUserModelMapper.map(value.user)
        val ut = value.token ?: ""
        val validUntil = value.validUntil ?: Timestamp()
        return AuthSession(user, ut, validUntil)
    }
}
