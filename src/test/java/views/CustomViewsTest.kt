/*
 * Renders the two custom views without a window. `laidOut` measures each view at an exact size and
 * lays it out at the origin, so it has real dimensions without a parent. `MemoTimeline` is fed 0,
 * 1 and 3 observations and checked for its `Empty`, `Single` and `Populated` states, its primary
 * text, and its marker geometry. `LiveModeVisualisation` is drawn into a bitmap in native graphics
 * mode, and pixel colours show how far one sample's streak reaches.
 */
package views

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.animation.ValueAnimator
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TextView
import app.model.MemoObservation
import app.timeline.MemoTimelineData
import global.grasp.R
import global.grasp.app.ui.visualisation.LiveModeVisualisation
import global.grasp.app.ui.visualisation.timeline.MemoTimeline
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CustomViewsTest {

    /**
     * Wrapped in AppTheme so the views can resolve themed attributes and styles.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    private fun <V : View> V.laidOut(width: Int, height: Int): V = apply {
        measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
        // Layout follows measure so that width and height hold the exact sizes given.
        layout(0, 0, width, height)
    }

    /**
     * Only the time matters here; the amplitude list is a fixed single value.
     */
    private fun observation(time: DateTime) = MemoObservation(time, listOf(1))

    @Test
    fun timelineTurnsObservationsIntoEmptySingleAndPopulatedStates() {
        val timeline = MemoTimeline(context).laidOut(400, 200)
        // The first child carries the placeholder text for the empty and single states.
        val primary = timeline.getChildAt(0) as TextView

        timeline.setObservations(emptyList())
        assertEquals(MemoTimelineData.Empty, timeline.data)
        assertEquals(context.getString(R.string.memo_empty_placeholder), primary.text.toString())

        val first = DateTime(2024, 3, 1, 9, 30)
        timeline.setObservations(listOf(observation(first)))
        // Labels use day-month-year and 24-hour time: 1 March 2024 09:30 becomes "01-03-24 09:30".
        assertEquals(MemoTimelineData.Single("01-03-24 09:30"), timeline.data)
        assertEquals(
            context.getString(R.string.memo_one_squeeze_placeholder, "01-03-24 09:30"),
            primary.text.toString()
        )

        val middle = first.plusHours(1)
        val last = first.plusHours(4)
        // Offsets of 0, 1 and 4 hours put the middle marker a quarter of the way between the first
        // and last.
        timeline.setObservations(listOf(observation(first), observation(middle), observation(last)))
        val populated = timeline.data as MemoTimelineData.Populated
        assertEquals("01-03-24 09:30", populated.startLabel.text)
        assertEquals("01-03-24 13:30", populated.endLabel.text)
        assertEquals(3, populated.markers.size)
        val radius = populated.markers[0].radius
        val xs = populated.markers.map { it.center.x }
        // First and last markers sit a radius inside the axis, the middle one a quarter of the way.
        assertEquals(populated.axis.start.x + radius, xs[0], 0.01f)
        assertEquals(populated.axis.end.x - radius, xs[2], 0.01f)
        assertEquals(xs[0] + (xs[2] - xs[0]) / 4, xs[1], 0.01f)
        // The axis lies at half the 200 px height.
        assertEquals(100f, populated.axis.start.y, 0.01f)
        // Once populated, the primary text is cleared.
        assertEquals("", primary.text.toString())
    }

    /** Draws the streak of a live [value] at x = 200 and tells whether it reaches row [y]. */
    private fun streakReaches(value: Int, y: Int): Boolean {
        // At a height of 255, the middle row checked below is 127.
        val visualisation = LiveModeVisualisation(context).laidOut(400, 255)
        // The sample takes the view's current offset and scale.
        visualisation.samples.add(visualisation.Sample(value, visualisation.offset, visualisation.scale))
        assertEquals(1, visualisation.samples.size)
        // Moves the streak as its animator would, to a known place.
        visualisation.samples[0].onAnimationUpdate(ValueAnimator.ofFloat(200f, 200f).apply { setCurrentPlayTime(0) })
        val bitmap = Bitmap.createBitmap(400, 255, Bitmap.Config.ARGB_8888)
        visualisation.draw(Canvas(bitmap))
        // The streak is the only white over the blue background, brightest at its middle.
        assertTrue(Color.red(bitmap.getPixel(202, 127)) > 200)
        // A red channel above 128 counts as reached. A value of 250 reaches row 80, 47 rows above
        // the middle, while 50 does not.
        return Color.red(bitmap.getPixel(202, y)) > 128
    }

    @Test
    fun liveSampleAddsStreakWhoseHeightFollowsTheValue() {
        assertTrue(streakReaches(250, 80))
        assertFalse(streakReaches(50, 80))
    }
}
