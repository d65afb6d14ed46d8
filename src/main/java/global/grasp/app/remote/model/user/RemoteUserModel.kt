package global.grasp.app.remote.model.user

import com.google.gson.annotations.SerializedName
import global.grasp.app.remote.model.RemoteModel

/** The signed-in user as the login response carries it. */
data class RemoteUserModel(
    @SerializedName("first_name")
    val firstName: String? = null,
    @SerializedName("last_name")
    val lastName: String? = null
) : RemoteModel()
