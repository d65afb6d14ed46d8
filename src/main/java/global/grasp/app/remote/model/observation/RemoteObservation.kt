/*
 * Reads back one observation, adding a UUID id to the create form; all fields are nullable,
 * defaulting to null or an empty list.
 */
package global.grasp.app.remote.model.observation

import com.google.gson.annotations.SerializedName
import global.grasp.app.remote.model.RemoteModel
import time.Timestamp
import java.util.UUID

data class RemoteObservation(
    @SerializedName("id")
    val id: UUID? = null,
    @SerializedName("amplitudes")
    val amplitudes: List<Int>? = listOf(),
    @SerializedName("time_start")
    val timeStart: Timestamp? = null
) : RemoteModel()
