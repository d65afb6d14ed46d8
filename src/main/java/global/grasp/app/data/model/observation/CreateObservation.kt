/*
 * Carries one new observation: its amplitude samples and start timestamp.
 */
package global.grasp.app.data.model.observation

import datetime.Timestamp
import global.grasp.app.data.model.LocalModel

data class CreateObservation(
  val amplitudes: List<Int>,
  val timeStart: Timestamp,
) : LocalModel()
