/*
 * Builds a looping animation of three diagonal gradients, each a rotation of the given colours,
 * cross-faded into one another.
 */
package drawables

import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.GradientDrawable

/**
 * A diagonal gradient of three colours that keeps cross-fading as the colours rotate.
 */
class GradientAnimationDrawable(first: Int, second: Int, third: Int) : AnimationDrawable() {

    init {
        val colors = intArrayOf(first, second, third)
        for (i in colors.indices) {
            // Frame i starts at colour i: with colours a, b, c, frame 1 is b, c, a.
            val frame = intArrayOf(colors[i], colors[(i + 1) % 3], colors[(i + 2) % 3])
            addFrame(GradientDrawable(GradientDrawable.Orientation.TL_BR, frame), FRAME_MILLIS)
        }
        // Enter and exit fades last as long as a frame.
        setEnterFadeDuration(FRAME_MILLIS)
        setExitFadeDuration(FRAME_MILLIS)
        isOneShot = false
    }

    companion object {
        const val FRAME_MILLIS = 3000
    }
}
