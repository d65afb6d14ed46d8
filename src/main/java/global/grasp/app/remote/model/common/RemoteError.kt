/*
 * Holds one error from a response: a code string plus a list of reason strings, both nullable.
 */
package global.grasp.app.remote.model.common

import com.google.gson.annotations.SerializedName

import global.grasp.app.remote.model.RemoteModel

data class RemoteError(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("reasons")
    val reasons: List<String>? = emptyList()
) : RemoteModel()
