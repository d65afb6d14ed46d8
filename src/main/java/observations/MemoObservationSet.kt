package observations

import app.model.MemoObservation
import org.joda.time.DateTime

/**
 * Parses the memo bytes read from the device. Records start on 4-byte boundaries:
 * `[device time, u32 little endian][amplitudes, each non-zero][0 terminator][0 padding]`.
 * Only the first [length] bytes count. [deviceTime] is the device clock (seconds) when the memo was
 * read at [readAt], so a record's time is `readAt - (deviceTime - record time)`.
 */
class MemoObservationSet(
    bytes: List<Int>,
    length: Int,
    deviceTime: Int,
    readAt: DateTime = DateTime.now()
) {
    val observations: List<MemoObservation>

    init {
        // A length larger than the bytes received is cut to what arrived, so reads never run past
        // the list.
        val end = minOf(length, bytes.size)
        val parsed = mutableListOf<MemoObservation>()
        var i = 0
        while (i + 4 <= end) {
            // A top byte of 128 or more makes this Int negative, and the age below grows by the
            // same amount.
            val time = bytes[i] or (bytes[i + 1] shl 8) or (bytes[i + 2] shl 16) or (bytes[i + 3] shl 24)
            i += 4
            val amplitudes = mutableListOf<Int>()
            // This stops at the zero terminator or at end. A terminator at index 8 puts the next
            // record at 12, and one at 7 puts it at 8.
            while (i < end && bytes[i] != 0) amplitudes.add(bytes[i++])
            // past the terminator, up to the next 4-byte boundary
            i = (i + 4) and 3.inv()
            // An all-zero record ends parsing, and any bytes after it are ignored.
            if (time == 0 && amplitudes.isEmpty()) break
            // Example: a device clock of 1000 and a record time of 940 give readAt minus 60
            // seconds.
            parsed.add(MemoObservation(readAt.minusSeconds(deviceTime - time), amplitudes))
        }
        observations = parsed
    }
}
