/*
 * Stores one observation's id, amplitude samples and start time, each of them nullable.
 */
package global.grasp.app.data.model.observation

import androidx.annotation.Keep
import datetime.Timestamp
import global.grasp.app.data.model.LocalModel
import java.util.UUID

@Keep
data class Observation(

  val id: UUID? = null,

  val amplitudes: List<Int>? = emptyList(),

  val timeStart: Timestamp?  = null,
) : LocalModel()
