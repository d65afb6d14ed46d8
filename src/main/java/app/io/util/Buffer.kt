// Buffer.head, Segment and Options.trie are internal to Okio (public in its bytecode).
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.io.util

import okio.Buffer
import okio.Options
import okio.Segment

/**
 * Lowercase hex digits as bytes, indexed by nibble value 0..15.
 */
val HEX_DIGITS = "0123456789abcdef".toByteArray(Charsets.UTF_8)

/**
 * Reads and removes a line terminated by optional carriage return
 * followed by a line feed from the start of this buffer.
 *
 * @param newline the index of the line feed in the buffer.
 * @return the line without a trailing newline.
 */
fun Buffer.readUtf8Line(newline: Long): String = when {
    // The newline > 0 guard keeps newline - 1 in range. For "ab\r\n" with newline 3, this reads
    // "ab" and skips 2 bytes.
    newline > 0L && this[newline - 1L] == '\r'.toByte() -> {
        // Read everything until '\r\n', then skip the '\r\n'.
        val result = readUtf8(newline - 1L)
        skip(2L)
        result
    }
    else -> {
        // Read everything until '\n', then skip the '\n'.
        val result = readUtf8(newline)
        // With newline 0 this reads an empty string and drops only the '\n'.
        skip(1L)
        result
    }
}

/**
 * Returns the index of the option matching the start of this buffer, `-1` if no
 * option matches, or `-2` if [selectTruncated] is set and the buffer runs out
 * before a match is made.
 */
fun Buffer.selectPrefix(options: Options, selectTruncated: Boolean): Int {
    // An empty buffer has no head segment, so nothing matches; it is reported as truncated when
    // selectTruncated is set.
    val head = this.head ?: return if (selectTruncated) -2 else -1

    var segment: Segment? = head
    // These are local cursor copies, so nothing is consumed here. The caller must skip the matched
    // option's bytes itself.
    var data = head.data
    var pos = head.pos
    var limit = head.limit

    val trie = options.trie
    var trieIndex = 0
    // This stays -1 until a node carries an option. A later mismatch then returns the longest
    // option already matched.
    var result = -1

    // Each trie node starts with scanOrSelect, then an option index or -1. A negative value scans
    // that many literal bytes; otherwise it selects among that many choices.
    labelLoop@ while (true) {
        val scanOrSelect = trie[trieIndex++]

        val possibleResult = trie[trieIndex++]
        if (possibleResult != -1) {
            result = possibleResult
        }

        // The node's option is recorded before checking for more data, so a buffer ending exactly
        // here still matches.
        if (segment === null) break

        // Follow one step in the trie based on the next ByteString character.
        val nextStep: Int
        if (scanOrSelect < 0) {
            // Scan: take multiple bytes from the buffer and the trie, looking for any mismatch.
            val scanByteCount = -scanOrSelect
            // The literal bytes end at trieLimit, and the entry right after them is the next step.
            var trieLimit = trieIndex + scanByteCount
            while (true) {
                // The mask gives 0..255 to match the trie's unsigned byte values. A signed byte
                // above 127 would never match.
                val b = data[pos++].toInt() and 0xff
                if (b != trie[trieIndex++]) return result // Fail 'cause we found a mismatch.
                val scanComplete = trieIndex == trieLimit

                // Advance to the next buffer segment if this one is exhausted.
                if (pos == limit) {
                    // Segments link in a circle; wrapping back to head means every buffered byte
                    // has been read.
                    segment = segment!!.next!!
                    pos = segment.pos
                    data = segment.data
                    limit = segment.limit
                    if (segment === head) {
                        if (!scanComplete) break@labelLoop // We were exhausted before the scan completed.
                        segment = null // We were exhausted at the end of the scan.
                    }
                }

                if (scanComplete) {
                    nextStep = trie[trieIndex]
                    break
                }
            }
        } else {
            // Select: take one byte from the buffer and find a match in the trie.
            val selectChoiceCount = scanOrSelect
            val b = data[pos++].toInt() and 0xff
            // Choice bytes come first, and each one's next step sits selectChoiceCount entries
            // after it.
            val selectLimit = trieIndex + selectChoiceCount
            while (true) {
                // The choices are searched one by one. No match returns the longest option
                // recorded so far.
                if (trieIndex == selectLimit) return result // No matching option, fail!
                if (b == trie[trieIndex]) {
                    nextStep = trie[trieIndex + selectChoiceCount]
                    break
                }
                trieIndex++
            }

            // Advance to the next buffer segment if this one is exhausted.
            if (pos == limit) {
                segment = segment!!.next!!
                pos = segment.pos
                data = segment.data
                limit = segment.limit
                if (segment === head) {
                    segment = null // No more segments! The select is also exhausted.
                }
            }
        }

        // A non-negative step is the matched option index; a negative one is the negated trie
        // position of the next node.
        if (nextStep >= 0) return nextStep // Selected an option! Advance!
        trieIndex = -nextStep // Continue the trie!
    }

    // We break out of the label loop when we run out of segments before a scan completes.
    return if (selectTruncated) -2 else result
}
