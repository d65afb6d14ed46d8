package timelinemodel

import android.graphics.PointF
import backgrounds.TimelineDrawables

/** The timeline's baseline from [start] to [end]. */
data class Axis(val start: PointF, val end: PointF)

/** A text drawn at [point]. */
data class Label(val point: PointF, val text: String)

/** One observation drawn as a circle. */
data class Marker(val center: PointF, val radius: Float)

/** Restarts the idle background once the timeline is in a message queue. */
object TimelineRefresh : Runnable {
    /**
     * As a single object, it can be posted and later removed by identity from a handler queue.
     */
    override fun run() {
        TimelineDrawables.idleDrawable.start()
    }
}
