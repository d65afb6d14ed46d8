/*
 * Meta block that flags whether a response has errors and lists them as RemoteError entries; both
 * fields are nullable.
 */
package global.grasp.app.remote.model.common

import com.google.gson.annotations.SerializedName

import global.grasp.app.remote.model.RemoteModel

data class RemoteErrorsMeta(
    @SerializedName("has_errors")
    val hasErrors: Boolean? = false,
    @SerializedName("errors")
    val errors: List<RemoteError>? = emptyList()
) : RemoteModel()
