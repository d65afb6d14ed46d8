package global.grasp.app.remote.model.grasp

import com.google.gson.annotations.SerializedName
import global.grasp.app.remote.model.RemoteModel
import time.Timestamp

/** The code that links a grasp online, and until when it is valid. */
data class RemoteGraspToken(
    @SerializedName("token")
    val token: String? = null,
    @SerializedName("valid_to")
    val validTo: Timestamp? = null
) : RemoteModel()
