package app.core

import kotlin.math.sqrt

/**
 * The text boxes of a picture laid out for drawing: each box's text and corners (in the bitmap's
 * coordinates), the language the model is in and the size it was laid out for.
 */
data class ImageTranslateModel(
    val textAnnotations: List<TextAnnotation>,
    var locale: String?,
    val displayLanguage: String?,
    val width: Float,
    val height: Float,
) {
    data class Point2(val x: Float, val y: Float)

    /** Corners clockwise from the top left: point0 top left, point1 top right, point2 bottom right, point3 bottom left. */
    data class BoundingPoly(val point0: Point2, val point1: Point2, val point2: Point2, val point3: Point2) {
        /** The length of the top edge: the width the text is laid out in. */
        val topLength: Float
            get() = distance(point0, point1)

        /** The length of the left edge (point0 to point3): the height the text is fitted to. */
        val leftLength: Float
            get() = distance(point0, point3)

        /**
         * Euclidean length, so a rotated edge gives its true length and not its x span. For
         * example, (0,0) to (3,4) gives 5.
         */
        private fun distance(a: Point2, b: Point2): Float {
            val dx = b.x - a.x
            val dy = b.y - a.y
            return sqrt(dx * dx + dy * dy)
        }
    }

    /** textSize: the starting text size; angle: the angle of the box in degrees; origin: the corner the text is drawn from. */
    data class TextAnnotation(val textSize: Float, val angle: Float, var text: String, val boundingPoly: BoundingPoly, val origin: Point2)
}
