/*
 * Wraps a JSON response's data and meta objects, each typed by the caller and nullable.
 */
package global.grasp.app.remote.model.common

import com.google.gson.annotations.SerializedName

import global.grasp.app.remote.model.RemoteModel

data class RemoteEnvelope<Data, Meta>(
    @SerializedName("data")
    val data: Data? = null,
    @SerializedName("meta")
    val meta: Meta? = null
) : RemoteModel()
