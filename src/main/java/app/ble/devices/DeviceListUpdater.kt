/*
 * Turns each newly observed device list into RecyclerView adapter notifications. onChanged runs a
 * Myers divide-and-conquer diff between the owner's current list and the new one, using
 * DeviceDiffCallback for comparisons, and collects the matched diagonals into a
 * DeviceListDiff.DiffResult. It then stores the new list and replays the result as batched remove,
 * insert, move and change events. findSnake finds each range's middle snake. dispatchRemovals and
 * dispatchAdditions expand each gap into events and share one list of postponed updates for the
 * whole dispatch loop.
 */
package app.ble.devices

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.BatchingListUpdateCallback
import app.ble.devices.DeviceListDiff as DiffUtil
import global.grasp.app.ble.adapter.DiscoveredBluetoothDevice
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections

class DeviceListUpdater(private val owner: MemoAdapter) : Observer<List<DiscoveredBluetoothDevice>?> {
    override fun onChanged(value: List<DiscoveredBluetoothDevice>?) {


        // A null emission is handled as an empty list, so every current device is reported as
        // removed.
        val newDevices = value ?: ArrayList()

        val diffCallback = DeviceDiffCallback(this.owner.devices, newDevices)
        val oldSize = diffCallback.oldListSize
        val newSize = diffCallback.newListSize
        val mDiagonals = ArrayList<DiffUtil.Snake>()

        val posStack = ArrayList<DiffUtil.Range>()
        posStack.add(
            DiffUtil.Range(
                0, oldSize, 0, newSize
            )
        )

        // Sized so diagonals from -max to +max fit when indexed as max + k. Example: 3 old and 5
        // new devices give max 10 and arrays of 20 slots. Every findSnake call in this run shares
        // both arrays.
        val max = oldSize + newSize + Math.abs(oldSize - newSize)
        val forward = IntArray(max * 2)
        val backward = IntArray(max * 2)
        // Ranges that yield no snake are kept here and reused as later left sub-ranges instead of
        // allocating new ones.
        var rangePool = ArrayList<DiffUtil.Range>()

        // Work stack: each popped range is split around its snake into a left and a right part,
        // and both are pushed back. This repeats until every remaining range has an empty side.
        while (posStack.isNotEmpty()) {
            val range = posStack.removeAt(posStack.size - 1)
            val snake = findSnake(diffCallback, range.a, range.b, range.c, range.d, forward, backward, max)
            if (snake != null) {
                // Only runs with a positive overlap length are kept as diagonals, but the range is
                // split even for zero-length ones.
                if (snake.c > 0) {
                    mDiagonals.add(snake)
                }
                // findSnake computes offsets inside the range, so they are shifted by the range's
                // starts before splitting.
                snake.a += range.a
                snake.b += range.c
                val left = if (rangePool.isEmpty())
                    DiffUtil.Range()
                else
                    rangePool.removeAt(rangePool.size - 1)
                left.a = range.a
                left.c = range.c
                // For a backward-pass snake the left part ends exactly at the snake's start. For a
                // forward-pass snake it ends one slot earlier, on the old side after a removal
                // step or on the new side after an insertion.
                if (snake.e) {
                    left.b = snake.a
                    left.d = snake.b
                } else {
                    if (snake.d) {
                        left.b = snake.a - 1
                        left.d = snake.b
                    } else {
                        left.b = snake.a
                        left.d = snake.b - 1
                    }
                }
                posStack.add(left)
                // Mirror of the left case: a backward-pass snake's right part skips one extra slot
                // on the side of its step, while a forward-pass one starts right after the run.
                // The popped range object is reused as the right part.
                if (snake.e) {
                    if (snake.d) {
                        range.a = snake.a + snake.c + 1
                        range.c = snake.b + snake.c
                    } else {
                        range.a = snake.a + snake.c
                        range.c = snake.b + snake.c + 1
                    }
                } else {
                    range.a = snake.a + snake.c
                    range.c = snake.b + snake.c
                }
                // Pushed after left, so the right part is processed first. The order is harmless
                // because the diagonals are sorted afterwards.
                posStack.add(range)
            } else {
                rangePool.add(range)
            }
        }

        // The stack produces diagonals out of order, so they are sorted with the DeviceListDiff
        // comparator before the result is built.
        Collections.sort(mDiagonals, DiffUtil.a)

        val result =
            DiffUtil.DiffResult(diffCallback, mDiagonals, forward, backward, false)



        // The new list is stored before any notification, so rows rebound during dispatch already
        // read the new devices.
        this.owner.devices = newDevices

        val receiver = AdapterListUpdateCallback(this.owner)

        // BatchingListUpdateCallback merges consecutive events of the same kind into one adapter
        // call. Its last pending event reaches the adapter only through dispatchLastEvent.
        val dispatcher = BatchingListUpdateCallback(receiver)
        val postponedUpdates = ArrayList<DiffUtil.PostponedUpdate>()

        var updateCount = result.e
        var listSize = result.f

        // Walks the diagonals from last to first, so events for later positions go out before
        // earlier ones and never shift indices still to be handled. In each gap, removals are sent
        // before additions.
        for (i in mDiagonals.indices.reversed()) {
            val snake = result.a[i]
            val endX = snake.a + snake.c
            val endY = snake.b + snake.c
            if (endX < updateCount) {
                dispatchRemovals(result, dispatcher, postponedUpdates, endX, updateCount - endX, endX)
            }
            if (endY < listSize) {
                dispatchAdditions(result, dispatcher, postponedUpdates, endX, listSize - endY, endY)
            }
            for (j in snake.c - 1 downTo 0) {
                // the low five bits of a status hold its flag
                if ((result.b[snake.a + j] and 0x1f) == 2) {
                    // Flag 2 on a matched item yields a single in-place change with no payload.
                    dispatcher.onChanged(snake.a + j, 1, null)
                }
            }
            updateCount = snake.a
            listSize = snake.b
        }

        // Flushes the last batched event; without this call the final event would never reach the
        // adapter.
        dispatcher.dispatchLastEvent()

    }

    // Searches the range from both ends at once for the middle snake of the shortest edit path.
    private fun findSnake(
        diffCallback: DeviceDiffCallback,
        oldStart: Int,
        oldEnd: Int,
        newStart: Int,
        newEnd: Int,
        forward: IntArray,
        backward: IntArray,
        kOffset: Int
    ): DiffUtil.Snake? {
        val oldSize = oldEnd - oldStart
        val newSize = newEnd - newStart
        // A range with an empty side cannot hold a snake; the caller then recycles it.
        if (oldSize < 1 || newSize < 1) {
            return null
        }
        val delta = oldSize - newSize
        // dLimit is half the combined size rounded up; for example, 4 old and 2 new give delta 2
        // and dLimit 3. Forward paths start at x 0 and backward paths at x oldSize, with the
        // backward window shifted by delta.
        val dLimit = (oldSize + newSize + 1) / 2
        Arrays.fill(forward, kOffset - dLimit - 1, kOffset + dLimit + 1, 0)
        Arrays.fill(backward, kOffset - dLimit - 1 + delta, kOffset + dLimit + 1 + delta, oldSize)
        // With an odd delta the searches can first meet during a forward pass, and with an even
        // delta during a backward pass, so overlap is tested only in that pass.
        val checkInFwd = delta % 2 != 0
        for (d in 0..dLimit) {
            var k = -d
            while (k <= d) {
                var x: Int
                val removal: Boolean
                // On the lowest diagonal, or when the diagonal above reaches further, the path
                // keeps x from k+1 as an insertion. Otherwise it steps right from k-1 as a
                // removal.
                if (k == -d || k != d && forward[kOffset + k - 1] < forward[kOffset + k + 1]) {
                    x = forward[kOffset + k + 1]
                    removal = false
                } else {
                    x = forward[kOffset + k - 1] + 1
                    removal = true
                }
                var y = x - k
                // Follows the diagonal while entries are the same object; these stretches become
                // the matched runs.
                while (x < oldSize && y < newSize && diffCallback.areItemsTheSame(oldStart + x, newStart + y)) {
                    x++
                    y++
                }
                forward[kOffset + k] = x
                // Tests overlap only on diagonals the backward search can have reached. The snake
                // stores the backward x, its y as x minus k and the overlap length, with e false
                // marking a forward-pass find.
                if (checkInFwd && k >= delta - d + 1 && k <= delta + d - 1
                    && forward[kOffset + k] >= backward[kOffset + k]
                ) {
                    val snake = DiffUtil.Snake()
                    snake.a = backward[kOffset + k]
                    snake.b = snake.a - k
                    snake.c = forward[kOffset + k] - backward[kOffset + k]
                    snake.d = removal
                    snake.e = false
                    return snake
                }
                k += 2
            }
            k = -d
            while (k <= d) {
                val backwardK = k + delta
                var x: Int
                val removal: Boolean
                // Mirror of the forward choice, walking toward the range start: reusing x from
                // diagonal k-1 counts as an insertion, and taking x minus one from k+1 counts as a
                // removal.
                if (backwardK == d + delta || backwardK != -d + delta
                    && backward[kOffset + backwardK - 1] < backward[kOffset + backwardK + 1]
                ) {
                    x = backward[kOffset + backwardK - 1]
                    removal = false
                } else {
                    x = backward[kOffset + backwardK + 1] - 1
                    removal = true
                }
                var y = x - backwardK
                // Walks back over entries that are the same object.
                while (x > 0 && y > 0 && diffCallback.areItemsTheSame(oldStart + x - 1, newStart + y - 1)) {
                    x--
                    y--
                }
                backward[kOffset + backwardK] = x
                if (!checkInFwd && backwardK >= -d && backwardK <= d
                    && forward[kOffset + backwardK] >= backward[kOffset + backwardK]
                ) {
                    val snake = DiffUtil.Snake()
                    snake.a = backward[kOffset + backwardK]
                    snake.b = snake.a - backwardK
                    snake.c = forward[kOffset + backwardK] - backward[kOffset + backwardK]
                    snake.d = removal
                    snake.e = true
                    return snake
                }
                k += 2
            }
        }
        // Reached only if no overlap appears in either direction within dLimit rounds.
        throw IllegalStateException("DiffUtil hit an unexpected case while trying to calculate the optimal path. Please make sure your data is not changing during the diff calculation.")
    }

    private fun dispatchAdditions(
        result: DiffUtil.DiffResult,
        updateListener: BatchingListUpdateCallback,
        postponedUpdates: MutableList<DiffUtil.PostponedUpdate>,
        start: Int,
        count: Int,
        globalIndex: Int
    ) {
        // When result.g is false, the whole gap is sent as one bulk insertion at start.
        if (!result.g) {
            updateListener.onInserted(start, count)
            return
        }
        // Items are visited from last to first and each is inserted at start, so earlier items
        // push later ones down into their final order.
        for (i in count - 1 downTo 0) {
            val status = result.c[globalIndex + i] and 0x1f
            when (status) {
                0 -> {
                    updateListener.onInserted(start, 1)
                    // A plain insertion also increments b on every postponed entry, matching the
                    // one-slot shift it causes.
                    for (posInList in postponedUpdates.indices) {
                        val update = postponedUpdates[posInList]
                        update.b += 1
                    }
                }
                4, 8 -> {
                    // the bits above the flag hold the paired position
                    val pos = result.c[globalIndex + i] shr 5

                    // Example: a stored value of 100 splits into flag 4 and paired position 3. The
                    // entry returned by DiffResult.b supplies the move's source through its b
                    // field. Flag 4 also sends a change at start, while flag 8 sends only the
                    // move.
                    val removal = DiffUtil.DiffResult.b(postponedUpdates, pos, true)

                    updateListener.onMoved(removal.b, start)

                    if (status == 4) {
                        updateListener.onChanged(
                            start,
                            1,
                            null
                        )
                    }
                }
                // Flag 16 sends nothing now and records a PostponedUpdate with false for this
                // position and start.
                16 -> postponedUpdates.add(DiffUtil.PostponedUpdate(globalIndex + i, start, false))
                else -> throw IllegalStateException("unknown flag for pos " + (globalIndex + i) + " " + java.lang.Long.toBinaryString(status.toLong()))
            }
        }
    }

    private fun dispatchRemovals(
        result: DiffUtil.DiffResult,
        updateListener: BatchingListUpdateCallback,
        postponedUpdates: MutableList<DiffUtil.PostponedUpdate>,
        start: Int,
        count: Int,
        globalIndex: Int
    ) {
        if (!result.g) {
            updateListener.onRemoved(start, count)
            return
        }
        // Reverse order means removing at start + i never shifts the indices still to be visited.
        for (i in count - 1 downTo 0) {
            val status = result.b[globalIndex + i] and 0x1f
            when (status) {
                0 -> {
                    updateListener.onRemoved(start + i, 1)
                    // A plain removal decrements b on every postponed entry, matching the one-slot
                    // shift it causes.
                    for (posInList in postponedUpdates.indices) {
                        val update = postponedUpdates[posInList]
                        update.b -= 1
                    }
                }
                4, 8 -> {
                    // the bits above the flag hold the paired position
                    val pos = result.b[globalIndex + i] shr 5

                    val update = DiffUtil.DiffResult.b(postponedUpdates, pos, false)

                    // The item moves to one before the paired entry's b, and flag 4 also marks
                    // that target changed.
                    updateListener.onMoved(start + i, update.b - 1)

                    if (status == 4) {
                        updateListener.onChanged(
                            update.b - 1,
                            1,
                            null
                        )
                    }

                }
                // Flag 16 records a PostponedUpdate with true at start + i instead of sending an
                // event.
                16 -> postponedUpdates.add(DiffUtil.PostponedUpdate(globalIndex + i, start + i, true))
                else -> throw IllegalStateException("unknown flag for pos " + (globalIndex + i) + " " + java.lang.Long.toBinaryString(status.toLong()))
            }
        }
    }

}
