/*
 * Shows a timeline of memo observations: two centred text labels for status messages, with
 * markers, timestamps and a baseline painted over them once there is enough data. Assigning
 * observations waits for layout. It then turns the list into a MemoTimelineData using the measured
 * width and the mid-height line, and assigns that to data. Each data assignment resets the labels
 * and background in refreshText and requests a redraw, and draw paints the Populated case. In the
 * layout editor, estimated sizes and sample observations fill the preview.
 */
package global.grasp.app.ui.visualisation.timeline

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.doOnLayout
import androidx.core.widget.TextViewCompat
import backgrounds.TimelineDrawables
import backgrounds.applyTo
import drawables.GradientAnimationDrawable
import global.grasp.R
import math.Interpolation
import app.model.MemoObservation
import observations.MemoObservationSet
import org.joda.time.Duration
import timelinemodel.Axis
import timelinemodel.Label
import timelinemodel.Marker
import app.timeline.MemoTimelineData
import timelinemodel.TimelineRefresh
import app.util.dp

class MemoTimeline @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs, 0) {

    companion object {
        /**
         * Zero marks a width or height that has not been measured yet.
         */
        const val UNSET_VALUE = 0
    }

    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        // 13sp, scaled by the system font scale factor.
        textSize = 13f * Resources.getSystem().displayMetrics.scaledDensity
        typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
    }

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.argb(128, 255, 255, 255)
        strokeWidth = 1f.dp
    }

    private val primaryLabel = TextView(context).apply {
        textSize = 18f
        setTypeface(typeface, Typeface.BOLD)
        setTextColor(ContextCompat.getColor(context, android.R.color.white))
        gravity = Gravity.CENTER
    }

    private val secondaryLabel = TextView(context).apply {
        TextViewCompat.setTextAppearance(this, R.style.TextAppearance_AppCompat_Small_Inverse)
        gravity = Gravity.CENTER
    }

    private var timelineWidth = UNSET_VALUE
    private var timelineHeight = UNSET_VALUE

    /**
     * Absolute Y for horizontal line markers
     */
    private var lineY = 0f

    var data: MemoTimelineData? = null
        set(value) {
            // Every assignment, even of the same value, clears and re-sets the labels and
            // background and requests a redraw.
            field = value
            refreshText()
            invalidate()
        }

    var observations: List<MemoObservation> = ArrayList()
        set(value) {
            field = value
            // Runs at once if the view is already laid out, otherwise after the next layout, so
            // the conversion sees the measured width and lineY.
            doOnLayout {
                data = value.toMemoTimelineData()
            }
        }

    /** Callers' form of `data =`. */
    @JvmName("showData")
    fun setData(value: MemoTimelineData?) {
        // @JvmName gives this the JVM name showData, which avoids a clash with the property's own
        // generated setData.
        data = value
    }

    /** Callers' form of `observations =`. */
    @JvmName("showObservations")
    fun setObservations(value: List<MemoObservation>) {
        // @JvmName gives this the JVM name showObservations, which avoids a clash with the
        // property's own generated setObservations.
        observations = value
    }

    init {

        orientation = VERTICAL
        gravity = Gravity.CENTER
        // Clearing first means the layout holds exactly the two labels, primary above secondary.
        removeAllViews()
        addView(
            primaryLabel,
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        )
        addView(
            secondaryLabel,
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        )
        background = TimelineDrawables.idleDrawable

        post(TimelineRefresh)

        if (isInEditMode) {
            // Ensure we have an initial width and height for the View as these
            // are usually set when the View is measured.
            val timelineWidthEstimate = (520f * Resources.getSystem().displayMetrics.density).toInt()
            // The preview observations below convert in a layout callback that is registered
            // before the one at the end of init, so they see these estimates rather than the
            // measured size.
            if (timelineWidth == UNSET_VALUE) timelineWidth = timelineWidthEstimate
            val timelineHeightEstimate = (250f * Resources.getSystem().displayMetrics.density).toInt()
            if (timelineHeight == UNSET_VALUE) timelineHeight = timelineHeightEstimate
            lineY = timelineHeight * 0.5f

            // Sample observations for the layout preview
            val bytes = mutableListOf<Int>()
            bytes.addAll(listOf(128, 35, 58, 0, 235, 0, 0, 0))
            bytes.addAll(listOf(238, 41, 58, 0, 231, 0, 0, 0))
            bytes.addAll(listOf(110, 42, 58, 0, 235, 0, 0, 0))
            bytes.addAll(listOf(124, 42, 58, 0, 235, 0, 0, 0))
            bytes.addAll(listOf(166, 49, 58, 0, 233, 1, 1, 1))
            bytes.addAll(listOf(234, 1, 206, 0, 190, 49, 58, 0))
            bytes.addAll(listOf(235, 1, 233, 1, 186, 0, 0, 0))
            bytes.addAll(listOf(207, 49, 58, 0, 233, 1, 1, 1))
            bytes.addAll(listOf(238, 1, 165, 63, 0, 0, 0, 0))

            // MemoObservationSet parses these bytes into the preview observations.
            val memoObservationData = MemoObservationSet(bytes, 72, 4060411)

            observations = memoObservationData.observations
        }

        // Stores the measured size and puts the baseline at half the height; markers and labels
        // built after this use these values.
        doOnLayout {
            timelineWidth = width
            timelineHeight = height
            lineY = timelineHeight * 0.5f
        }
        refreshText()

    }

    /**
     * No observations gives Empty, one gives Single with its timestamp, and two or more give
     * Populated. List order, not time, picks the start and end.
     */
    private fun List<MemoObservation>.toMemoTimelineData(): MemoTimelineData = when {
        isEmpty() -> MemoTimelineData.Empty
        size > 1 -> {
            val markerSize = 16f.dp
            val left = paddingLeft.toFloat()
            // Markers and labels span the width inside the horizontal padding: with width 400 and
            // 20 px padding on each side, left is 20, right is 380 and usableWidth is 360.
            val right = timelineWidth.toFloat() - paddingRight
            val usableWidth = right - left
            val first = first().time
            val last = last().time
            // Argument order is (last, first) here and (observation.time, first) below, so both
            // offsets share one sign and their ratio still runs from 0 for the first observation
            // to 1 for the last. If all times are equal, totalSeconds is 0 and every ratio is 0.
            val totalSeconds = Duration(last, first).toStandardSeconds().seconds

            // Place each marker by its offset in seconds from the first observation
            val markers = map { observation ->
                val seconds = Duration(observation.time, first).toStandardSeconds().seconds
                // Example ratio: with the first observation at 0 s, the last at 120 s and this one
                // at 30 s, seconds is -30 and totalSeconds is -120, giving 0.25. toStandardSeconds
                // drops fractions of a second.
                val radius = markerSize / 2
                val x = Interpolation.interpolate(
                    usableWidth, markerSize,
                    if (totalSeconds == 0) 0f else seconds.toFloat() / totalSeconds, left + radius
                )
                // Every marker sits on lineY as it was when this conversion ran.
                Marker(PointF(x, lineY), radius)
            }

            // Joda pattern giving day, month and two-digit year, then 24-hour time.
            val startText: String = first.toString("dd-MM-yy HH:mm")
            val endText: String = last.toString("dd-MM-yy HH:mm")
            // The start label sits 18dp above the baseline at the left edge and the end label 28dp
            // below it at the right edge; draw uses each y as the text baseline.
            MemoTimelineData.Populated(
                Label(PointF(left, lineY - 18f.dp), startText),
                Label(PointF(right, 28f.dp + lineY), endText),
                markers,
                Axis(PointF(left, lineY), PointF(right, lineY))
            )
        }
        else -> {
            val text: String = first().time.toString("dd-MM-yy HH:mm")
            MemoTimelineData.Single(text)
        }
    }

    private fun refreshText() {

        // Clear any existing text - only text that is required will be
        // set below
        primaryLabel.text = ""
        secondaryLabel.text = ""

        // Set the default background drawable - override this if needed
        var backgroundDrawable: GradientAnimationDrawable = TimelineDrawables.idleDrawable
        // The idle background is applied first, so states that keep it, and the early return for
        // other data types, still end with it shown.
        applyTo(backgroundDrawable)

        // Populated leaves both labels empty because draw paints its content. Empty, Updating,
        // Syncing and null keep the idle background.
        when (data) {
            is MemoTimelineData.Single -> {
                primaryLabel.text = resources.getString(
                    R.string.memo_one_squeeze_placeholder,
                    (data as MemoTimelineData.Single).text
                )
                backgroundDrawable = TimelineDrawables.squeezeDrawable
            }
            is MemoTimelineData.Populated -> {
                backgroundDrawable = TimelineDrawables.squeezeDrawable
            }
            MemoTimelineData.Cleared -> {
                primaryLabel.text = resources.getString(R.string.memo_clearing_placeholder)
                backgroundDrawable = TimelineDrawables.clearDrawable
            }
            MemoTimelineData.ClearFinished -> {
                primaryLabel.text = resources.getString(R.string.memo_cleared_placeholder)
                backgroundDrawable = TimelineDrawables.clearDrawable
            }
            MemoTimelineData.Empty -> {
                primaryLabel.text = resources.getString(R.string.memo_empty_placeholder)
                secondaryLabel.text = resources.getString(R.string.memo_empty_placeholder_remedy)
            }
            MemoTimelineData.Updating -> {
                primaryLabel.text = resources.getString(R.string.memo_updating_placeholder)
            }
            MemoTimelineData.Syncing -> {
                primaryLabel.text = resources.getString(R.string.memo_syncing_placeholder)
            }
            null -> {
                primaryLabel.text = ""
            }
            else -> return
        }

        // Applies the chosen drawable; for states that did not change it, this applies the idle
        // one again.
        applyTo(backgroundDrawable)

    }

    override fun draw(canvas: Canvas) {

        // Overriding draw runs super first, so the background and both labels are painted before
        // the overlay, which lands on top. linePaint's default fill style makes the markers solid
        // semi-transparent discs, while its strokeWidth sets the axis thickness.
        super.draw(canvas)

        (data as? MemoTimelineData.Populated)?.run {

            // Draw the circles if present
            markers.forEach { marker ->
                canvas.drawCircle(marker.center.x, marker.center.y, marker.radius, linePaint)
            }

            // Draw the start and end timestamps
            textPaint.textAlign = Paint.Align.LEFT
            canvas.drawText(
                startLabel.text, startLabel.point.x, startLabel.point.y, textPaint
            )
            // textAlign is set before each label because one paint serves both: the start text
            // extends right from the left edge and the end text extends left from the right edge.
            textPaint.textAlign = Paint.Align.RIGHT
            canvas.drawText(
                endLabel.text, endLabel.point.x, endLabel.point.y, textPaint
            )

            // Draw the axis baseline
            canvas.drawLine(
                axis.start.x, axis.start.y, axis.end.x, axis.end.y, linePaint
            )

        }

    }

}
