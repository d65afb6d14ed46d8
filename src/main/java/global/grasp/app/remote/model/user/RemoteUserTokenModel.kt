package global.grasp.app.remote.model.user

import com.google.gson.annotations.SerializedName
import global.grasp.app.remote.model.RemoteModel
import time.Timestamp

/** Login response: the user, the bearer token and its expiry. */
data class RemoteUserTokenModel(
    @SerializedName("user")
    val user: RemoteUserModel? = null,
    @SerializedName("token")
    val token: String? = null,
    @SerializedName("valid_until")
    val validUntil: Timestamp? = null
) : RemoteModel()
