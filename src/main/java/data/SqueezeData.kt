package data

/** Battery charge in percent (0..100), one unsigned byte on the battery characteristic. */
data class BatteryLife(val percent: Int)

/** Device state code, one unsigned byte on the state characteristic. */
data class SqueezeState(val code: Int)

/** One live-mode sample (0..255), the first unsigned byte of a history notification. */
data class LiveSqueezes(val value: Int)

/** The memo as read from the data characteristic, each byte unsigned (0..255). */
data class TransferData(val bytes: List<Int>)
