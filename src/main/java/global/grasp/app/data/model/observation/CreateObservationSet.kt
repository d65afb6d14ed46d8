package global.grasp.app.data.model.observation

import datetime.Timestamp
import global.grasp.app.data.model.LocalModel

/**
 * Model of a new Observation Set.
 */
data class CreateObservationSet(

  val physicalGraspUuid: String,

  // TODO: hardcoding
  val schemaVersion: String = "1.0.0",

  val timeStart: Timestamp,

  val timeEnd: Timestamp,

  val observations: List<CreateObservation> = emptyList(),

  val sampleRateInHz: Float,

  ) : LocalModel()
