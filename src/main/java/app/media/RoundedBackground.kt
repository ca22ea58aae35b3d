package app.media

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

/**
 * Solid rounded-rectangle backgrounds for labels and markers, with an optional border.
 */
object RoundedBackground {

    @JvmStatic
    fun create(color: Int, radius: Float): Drawable = GradientDrawable().apply {
        setColor(color)
        cornerRadius = radius
    }

    /** The border is drawn [strokeWidth] pixels wide in [strokeColor]; 0 draws none. */
    @JvmStatic
    fun create(color: Int, radius: Float, strokeWidth: Float, strokeColor: Int): Drawable =
        (create(color, radius) as GradientDrawable).apply {
            setStroke(strokeWidth.toInt(), strokeColor)
        }
}
