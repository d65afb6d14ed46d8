package datetime

/** The local models' name for the one [time.Timestamp] type. */
typealias Timestamp = time.Timestamp
