package app.user.mapper

import auth.UserInfo
import global.grasp.app.remote.model.user.RemoteUserModel

/** Maps the API's user to [UserInfo]; missing names become "". */
class BaseFactory {
    /**
     * A null user gives UserInfo("", ""); never returns null.
     */
    fun map(value: RemoteUserModel?): UserInfo = UserInfo(value?.firstName ?: "", value?.lastName ?: "")
}
