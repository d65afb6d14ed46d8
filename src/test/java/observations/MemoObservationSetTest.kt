/*
 * Parses a fixed sample byte list with `MemoObservationSet` and a fixed read time. It checks the
 * amplitude list of each of the seven observations, where the first observation falls relative to
 * the read time, and the 3663 s span from first to last.
 */
package observations

import org.joda.time.DateTime
import org.joda.time.Seconds
import org.junit.Assert.assertEquals
import org.junit.Test

class MemoObservationSetTest {
    @Test
    fun memoTimelineSampleParses() {
        // MemoTimeline's edit-mode sample
        val bytes = listOf(
            128, 35, 58, 0, 235, 0, 0, 0, 238, 41, 58, 0, 231, 0, 0, 0, 110, 42, 58, 0, 235, 0, 0, 0,
            124, 42, 58, 0, 235, 0, 0, 0, 166, 49, 58, 0, 233, 1, 1, 1, 234, 1, 206, 0, 190, 49, 58, 0,
            235, 1, 233, 1, 186, 0, 0, 0, 207, 49, 58, 0, 233, 1, 1, 1, 238, 1, 165, 63, 0, 0, 0, 0
        )
        // A fixed read time makes every derived observation time exact.
        val readAt = DateTime(2026, 12, 13, 12, 0)
        val observations = MemoObservationSet(bytes, 72, 4060411, readAt).observations
        assertEquals(
            listOf(
                listOf(235), listOf(231), listOf(235), listOf(235), listOf(233, 1, 1, 1, 234, 1, 206),
                listOf(235, 1, 233, 1, 186), listOf(233, 1, 1, 1, 238, 1, 165, 63)
            ),
            observations.map { it.amplitudes }
        )
        // 4060411 - 3810176 = 250235 seconds before the read time.
        assertEquals(readAt.minusSeconds(4060411 - 3810176), observations.first().time)
        assertEquals(3663, Seconds.secondsBetween(observations.first().time, observations.last().time).seconds)
    }
}
