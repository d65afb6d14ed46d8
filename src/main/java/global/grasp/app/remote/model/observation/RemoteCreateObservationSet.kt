/*
 * Wraps a batch of RemoteCreateObservation items with shared set metadata for sending, each field
 * written under its snake_case Gson key.
 */
package global.grasp.app.remote.model.observation

import com.google.gson.annotations.SerializedName
import global.grasp.app.remote.model.RemoteModel
import time.Timestamp

/**
 * Unlike the observations it holds, every field here is required and non-null.
 */
data class RemoteCreateObservationSet(
    @SerializedName("schema_version")
    val schemaVersion: String,
    @SerializedName("time_start")
    val timeStart: Timestamp,
    @SerializedName("time_end")
    val timeEnd: Timestamp,
    @SerializedName("observations")
    val observations: List<RemoteCreateObservation>,
    @SerializedName("sample_rate_in_hz")
    val sampleRateInHz: Float
) : RemoteModel()
