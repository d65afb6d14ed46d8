package app.model

import org.joda.time.DateTime

/** Minimal shape for the views helper; the Bluetooth helper's (issue 4) version replaces it. */
data class MemoObservation(val time: DateTime, val amplitudes: List<Int>)
