/*
 * Carries one observation to be created: integer amplitudes and a start time, written by Gson
 * under snake_case keys.
 */
package global.grasp.app.remote.model.observation

import com.google.gson.annotations.SerializedName
import global.grasp.app.remote.model.RemoteModel
import time.Timestamp

data class RemoteCreateObservation(
    @SerializedName("amplitudes")
    val amplitudes: List<Int>? = listOf(),
    @SerializedName("time_start")
    val timeStart: Timestamp? = null
) : RemoteModel()
