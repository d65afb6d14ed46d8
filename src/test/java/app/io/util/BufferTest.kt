/*
 * Tests two Buffer helpers. readUtf8Line reads up to a given newline index and must drop a CR
 * before it. selectPrefix matches against an Options set, returns the index of the matching option
 * and leaves the buffer unread.
 */
package app.io.util

import okio.Buffer
import okio.ByteString.Companion.encodeUtf8
import okio.Options
import org.junit.Assert.assertEquals
import org.junit.Test

class BufferTest {

    @Test
    fun readUtf8LineTakesLfAndCrLfLines() {
        val buffer = Buffer().writeUtf8("ab\r\ncd\nrest")
        assertEquals("ab", buffer.readUtf8Line(buffer.indexOf('\n'.code.toByte())))
        assertEquals("cd", buffer.readUtf8Line(buffer.indexOf('\n'.code.toByte())))
        assertEquals("rest", buffer.readUtf8())
    }

    @Test
    fun selectPrefixMatchesWithoutConsuming() {
        val options = Options.of("abc".encodeUtf8(), "ab".encodeUtf8(), "xyz".encodeUtf8())
        fun select(text: String, truncated: Boolean) = Buffer().writeUtf8(text).selectPrefix(options, truncated)
        assertEquals(0, select("abcd", false))
        assertEquals(1, select("abd", false))
        assertEquals(-1, select("q", false))
        assertEquals(1, select("ab", false))
        // With truncated set, input that could still grow into a longer option, empty input
        // included, yields -2 instead of a match or -1.
        assertEquals(-2, select("ab", true))
        assertEquals(-2, select("", true))

        // the prefix spans two segments
        val split = Buffer().writeUtf8("x".repeat(8191)).writeUtf8("abcd")
        split.skip(8191)
        assertEquals(0, split.selectPrefix(options, false))
        assertEquals(4, split.size)
    }
}
