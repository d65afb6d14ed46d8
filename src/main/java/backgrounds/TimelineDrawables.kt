package backgrounds

import android.graphics.Color
import android.view.View
import drawables.GradientAnimationDrawable

/** Backgrounds of the memo timeline: waiting, showing squeezes, clearing. */
object TimelineDrawables {
    /**
     * Each is created once, so views applying the same one share one drawable and its animation
     * state.
     */
    val idleDrawable = GradientAnimationDrawable(
        Color.rgb(69, 90, 100), Color.rgb(55, 71, 79), Color.rgb(84, 110, 122)
    )
    val squeezeDrawable = GradientAnimationDrawable(
        Color.rgb(40, 117, 178), Color.rgb(13, 71, 161), Color.rgb(30, 136, 229)
    )
    val clearDrawable = GradientAnimationDrawable(
        Color.rgb(230, 81, 0), Color.rgb(191, 54, 12), Color.rgb(244, 81, 30)
    )
}

/** Shows [drawable] as this view's background and starts its animation. */
fun View.applyTo(drawable: GradientAnimationDrawable) {
    background = drawable
    drawable.start()
}
