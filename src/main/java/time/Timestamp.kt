package time

import org.joda.time.DateTime

/**
 * A point in time as the API sends it (ISO-8601); `Timestamp()` is now.
 */
typealias Timestamp = DateTime
