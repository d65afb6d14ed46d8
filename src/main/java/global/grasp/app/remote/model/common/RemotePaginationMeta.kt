/*
 * Meta block that pairs pagination details with the same error flag and error list that
 * RemoteErrorsMeta carries.
 */
package global.grasp.app.remote.model.common

import com.google.gson.annotations.SerializedName

import global.grasp.app.remote.model.RemoteModel

data class RemotePaginationMeta(
    @SerializedName("pagination")
    val pagination: RemotePaginationInfo? = null,
    @SerializedName("has_errors")
    val hasErrors: Boolean? = false,
    @SerializedName("errors")
    val errors: List<RemoteError>? = emptyList()
) : RemoteModel()
