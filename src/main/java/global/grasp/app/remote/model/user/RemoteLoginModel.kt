/*
 * Holds the credentials for a login request; Gson writes each field under its annotated key, and
 * application_type is "Mobile" unless another value is passed.
 */
package global.grasp.app.remote.model.user

import com.google.gson.annotations.SerializedName
import global.grasp.app.remote.model.RemoteModel

data class RemoteLoginModel(
    @SerializedName("email")
    val email: String,
    @SerializedName("password")
    val password: String,
    @SerializedName("application_type")
    val application_type: String = "Mobile"
) : RemoteModel()
