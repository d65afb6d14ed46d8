package app.timeline

import timelinemodel.Axis
import timelinemodel.Label
import timelinemodel.Marker

/** What the memo timeline shows. */
sealed class MemoTimelineData {
    /** No observations in the memo. */
    object Empty : MemoTimelineData()

    /** One observation, at [text]. */
    data class Single(val text: String) : MemoTimelineData()

    /** Two or more observations, from [startLabel] to [endLabel]. */
    data class Populated(
        val startLabel: Label,
        val endLabel: Label,
        val markers: List<Marker>,
        val axis: Axis
    ) : MemoTimelineData()

    /** The memo is being cleared on the device. */
    object Cleared : MemoTimelineData()

    /**
     * The clearing of the memo on the device has ended; unlike Cleared, it is no longer in
     * progress.
     */
    object ClearFinished : MemoTimelineData()

    /** The memo is being read from the device. */
    object Updating : MemoTimelineData()

    /** The memo is being uploaded. */
    object Syncing : MemoTimelineData()
}
