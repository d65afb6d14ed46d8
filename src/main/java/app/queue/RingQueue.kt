package app.queue

/**
 * A growable ring of slots whose capacity stays a power of two; the owner moves [head] and [tail]
 * itself and calls [ensureCapacity] when a write makes them meet.
 */
class RingQueue<T : Any> {
    @JvmField var elements = arrayOfNulls<Any>(16)
    @JvmField var head = 0
    @JvmField var tail = 0

    /** Doubles the ring and lays the elements out again from index 0, oldest first. */
    fun ensureCapacity() {
        val currentSize = elements.size
        val newElements = arrayOfNulls<Any>(currentSize shl 1)
        // For example, with size 16 and head 5, slots 5..15 move to 0..10, then slots 0..4 move to
        // 11..15.
        elements.copyInto(newElements, startIndex = head)
        elements.copyInto(newElements, destinationOffset = currentSize - head, endIndex = head)
        elements = newElements
        head = 0
        // It is called only when the ring is full, so all old slots hold elements and the next
        // write goes at index currentSize.
        tail = currentSize
    }
}
