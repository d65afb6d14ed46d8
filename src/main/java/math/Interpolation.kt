package math

/**
 * Example: width 100, marker 10, ratio 0.5, offset 0 gives 45.
 */
object Interpolation {
    /**
     * Position of a marker at [ratio] (0 to 1) along [width], keeping a marker of [markerSize]
     * inside it, counted from [offset].
     */
    fun interpolate(width: Float, markerSize: Float, ratio: Float, offset: Float): Float =
        offset + (width - markerSize) * ratio
}
