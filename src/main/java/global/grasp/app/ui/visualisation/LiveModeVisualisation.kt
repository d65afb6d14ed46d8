/*
 * Draws a live feed of values as glowing vertical bars that slide from the right edge to the left
 * over an animated gradient background. Each Streak sizes itself from the width and height it is
 * given when built. It starts its own one-minute animator at once, and on every frame it moves its
 * rectangle and invalidates the outer view. onDraw paints the streaks held in samples and then
 * drops those whose centre has passed the left edge. offset and scale read zero until the first
 * layout has stored the view's size.
 */
package global.grasp.app.ui.visualisation

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.PathInterpolator
import androidx.core.view.doOnLayout
import drawables.GradientAnimationDrawable
import java.util.concurrent.TimeUnit

class LiveModeVisualisation @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs, 0) {

    open inner class Streak(
        startingSeconds: Float,
        screenWidthPx: Float,
        screenHeightPx: Float
    ) : ValueAnimator.AnimatorUpdateListener {

        /**
         * Declared before bounds, because the bounds initializer sets this paint's shader.
         */
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
        }

        private val bounds = RectF().apply {
            val centerY = screenHeightPx * 0.5f

            // The bar is 1.2% of the width and starts centred on the right edge; for a 1000 px
            // wide view that is 12 px, spanning 994 to 1006.
            val halfWidth = screenWidthPx * 0.0120f * 0.5f
            left = screenWidthPx - halfWidth
            right = halfWidth + screenWidthPx

            // Height scales so that 255 fills the view: on an 800 px tall view a value of 51 gives
            // 800 / 255 * 51 = 160 px, from 320 to 480.
            val halfHeight = screenHeightPx / 255f * startingSeconds * 0.5f
            top = centerY - halfHeight
            bottom = halfHeight + centerY

            // The gradient is vertical and set in bounds coordinates: clear at the top and bottom
            // and opaque white in the middle. Because x is fixed at 0, it stays correct as the bar
            // moves sideways.
            paint.shader = LinearGradient(
                0f, top, 0f, bottom,
                intArrayOf(
                    Color.argb(0, 255, 255, 255),
                    Color.argb(255, 255, 255, 255),
                    Color.argb(0, 255, 255, 255)
                ),
                null,
                Shader.TileMode.CLAMP
            )
        }

        /**
         * Drives the left edge from the right edge to -20 px. It starts in the constructor, so a
         * streak moves even before it is added to samples.
         */
        private val animator = ValueAnimator.ofFloat(screenWidthPx, -20f)
            .apply {
                duration = TimeUnit.MINUTES.toMillis(1L)
                // Control points (0,1) and (1,1) make the bar move fastest at first and slow
                // toward the end of the minute.
                interpolator = PathInterpolator(0f, 1f, 1f, 1f)
                addUpdateListener(this@Streak)
                start()
            }

        override fun onAnimationUpdate(animation: ValueAnimator) {
            val screenX = animation.animatedValue as Float
            // offsetTo moves the left edge to the animated x and keeps the width and height
            // unchanged.
            bounds.offsetTo(screenX, bounds.top)
            this@LiveModeVisualisation.invalidate()
        }

        fun draw(canvas: Canvas) {
            canvas.drawRect(bounds, paint)
        }

        val isOffscreen: Boolean
            get() = bounds.centerX() <= 0f

    }

    private var screenWidthPx = 0
    private var screenHeightPx = 0

    private val activeStreaks = mutableListOf<Streak>()

    /** Streaks start at the right edge... */
    val offset: Float
        get() = screenWidthPx.toFloat()

    /** ...and a value of 255 fills the height. */
    val scale: Float
        get() = screenHeightPx.toFloat()

    /** One live value; creating it starts its streak, adding it to [samples] draws it. */
    inner class Sample(value: Number, offset: Float, scale: Float) : Streak(value.toFloat(), offset, scale)

    /** The streaks on screen, each dropped once it has crossed the left edge. */
    val samples: MutableList<Streak>
        get() = activeStreaks

    init {
        doOnLayout {
            screenWidthPx = it.width
            screenHeightPx = it.height
        }
        setBackground(
            GradientAnimationDrawable(
                Color.rgb(0, 143, 209),
                Color.rgb(1, 106, 154),
                Color.rgb(28, 179, 249)
            )
        )
        (background as AnimationDrawable).start()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        activeStreaks.forEach {
            it.draw(canvas)
        }
        // Removing after drawing means a streak's last frame is still painted before it is
        // dropped.
        activeStreaks.removeAll(Streak::isOffscreen)
    }

}
