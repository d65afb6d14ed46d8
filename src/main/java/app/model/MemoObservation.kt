package app.model

import org.joda.time.DateTime

/** One squeeze stored on the device: when it happened and its amplitudes (1..255 each). */
data class MemoObservation(val time: DateTime, val amplitudes: List<Int>)
