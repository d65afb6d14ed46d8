package app.ble.devices

import androidx.recyclerview.widget.DiffUtil

/**
 * The diff steps DeviceListUpdater works with (recyclerview keeps its own ones private), under the
 * short member names the updater reads.
 */
object DeviceListDiff {

    /** Orders snakes by their start in the old list, then in the new list. */
    val a: Comparator<Snake> = compareBy<Snake>({ it.a }, { it.b })

    /** A run of c matching items from old position a and new position b; d: reached by a removal, e: found backwards. */
    class Snake {
        var a = 0
        var b = 0
        var c = 0
        var d = false
        var e = false
    }

    /** Old positions a until b against new positions c until d. */
    class Range(var a: Int, var b: Int, var c: Int, var d: Int) {
        constructor() : this(0, 0, 0, 0)
    }

    /** An update held back until its move partner is dispatched: list position a, current position b, c: a removal. */
    class PostponedUpdate(var a: Int, var b: Int, var c: Boolean)

    /**
     * The sorted snakes a with the status of each old (b) and new (c) item, whose low five bits are
     * 1 for a matched unchanged item, 2 for a matched item whose contents changed and 0 for one
     * removed or inserted; e and f are the list sizes, g whether moves are detected. b and c are
     * reused arrays, cleared here.
     */
    class DiffResult(
        callback: DiffUtil.Callback,
        val a: MutableList<Snake>,
        val b: IntArray,
        val c: IntArray,
        val g: Boolean
    ) {
        val e = callback.oldListSize
        val f = callback.newListSize

        init {
            // The arrays are reused, so this drops an earlier diff's statuses. Positions no snake
            // covers stay 0.
            b.fill(0)
            c.fill(0)
            // The dispatch walks back from snake to snake; an empty snake at the start of both
            // lists makes it dispatch what comes before the first match.
            if (a.isEmpty() || a[0].a != 0 || a[0].b != 0) {
                a.add(0, Snake())
            }
            for (snake in a) {
                for (i in 0 until snake.c) {
                    // For example, a snake with a=2, b=5, c=3 writes old positions 2..4 and new
                    // positions 5..7 with the same status.
                    val status = if (callback.areContentsTheSame(snake.a + i, snake.b + i)) 1 else 2
                    b[snake.a + i] = status
                    c[snake.b + i] = status
                }
            }
        }

        companion object {
            /**
             * Takes the postponed update of that kind for position pos out of the list. Its item moves
             * past the updates postponed after it, which shift by one.
             */
            fun b(updates: MutableList<PostponedUpdate>, pos: Int, removal: Boolean): PostponedUpdate {
                // This takes the newest matching update. With none, index is -1 and removeAt
                // throws.
                val index = updates.indexOfLast { it.a == pos && it.c == removal }
                val update = updates.removeAt(index)
                // After removeAt, index points at the first later update, so only updates after
                // the taken one shift. A removal moves them up by one, an insertion down by one.
                for (later in updates.subList(index, updates.size)) {
                    later.b += if (removal) 1 else -1
                }
                return update
            }
        }
    }
}
