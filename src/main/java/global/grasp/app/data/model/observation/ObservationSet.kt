package global.grasp.app.data.model.observation

import datetime.Timestamp
import global.grasp.app.data.model.LocalModel
import java.util.UUID

/**
 * This is the local instance of the ObservationSet model
 */
data class ObservationSet(

    val id: UUID? = null,

    val physicalDeviceUuid: UUID? = null,

    val schemaVersion: String? = null,

    val timeStart: Timestamp,

    val timeEnd: Timestamp,

    val observations: List<Observation>? = emptyList(),

    val sampleRateInHz: Double? = 0.0,

    ) : LocalModel()
