/*
 * Reads back an observation set with its id, device UUID, schema version, timing and nested
 * RemoteObservation items under Gson snake_case keys.
 */
package global.grasp.app.remote.model.observation

import com.google.gson.annotations.SerializedName
import global.grasp.app.remote.model.RemoteModel
import time.Timestamp
import java.util.UUID

/**
 * All fields are nullable; the sample rate is a Double defaulting to 0.0, where the create form
 * uses a Float.
 */
data class RemoteObservationSet(
    @SerializedName("id")
    val id: UUID? = null,
    @SerializedName("physical_device_uuid")
    val physicalDeviceUuid: UUID? = null,
    @SerializedName("schema_version")
    val schemaVersion: String? = null,
    @SerializedName("time_start")
    val timeStart: Timestamp? = null,
    @SerializedName("time_end")
    val timeEnd: Timestamp? = null,
    @SerializedName("observations")
    val observations: List<RemoteObservation>? = listOf(),
    @SerializedName("sample_rate_in_hz")
    val sampleRateInHz: Double? = 0.0
) : RemoteModel()
