/*
 * Draws a round-capped stroke progress ring whose size scales with the width of its bounds. For
 * arrowType 2 it also shows an arrow icon centered inside the ring. onBoundsChange recomputes the
 * stroke width, arcBounds and the arrow's bounds, a level change only requests a redraw, and each
 * tint setter is applied to both the superclass and the arrow.
 */
package com.sina.lib.common.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat
import com.sina.lib.common.R
import app.progress.PaintedProgressDrawable

class ArrowProgressDrawable(val arrowType: Int, context: Context) : PaintedProgressDrawable() {

    val arcBounds = RectF()
    var arrowDrawable: Drawable? = null

    init {
        paint.style = Paint.Style.STROKE
        paint.strokeCap = Paint.Cap.ROUND
        // arrow type 2 draws the arrow icon in the center
        if (arrowType == 2) {
            arrowDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_circle_progress_arrow)
        }
    }

    override fun onBoundsChange(bounds: Rect) {
        // Stroke is 4/48 of the width, so 48 px bounds give a 4 px line.
        paint.strokeWidth = 4f * bounds.width() / 48
        // Radius is half of 36/48 of the width (48 px gives 18), so the arc stays a circle
        // centered even in non-square bounds.
        val radius = (36f * bounds.width()) / 48 / 2
        arcBounds.set(
            bounds.centerX() - radius,
            bounds.centerY() - radius, bounds.centerX() + radius, bounds.centerY() + radius
        )

        // The arrow square uses integer math: 48 px gives 18*48/48/2 = 9, an 18 px icon, and 50 px
        // also truncates to 9.
        arrowDrawable?.let { drawable ->
            val half = 18 * bounds.width() / 48 / 2
            drawable.setBounds(bounds.centerX() - half, bounds.centerY() - half, bounds.centerX() + half, bounds.centerY() + half)
        }
    }

    /**
     * Returning true reports that the new level changes how the drawable looks.
     */
    override fun onLevelChange(level: Int): Boolean {
        invalidateSelf()
        return true
    }

    override fun setTint(tint: Int) {
        super.setTint(tint)
        arrowDrawable?.let { drawable ->
            DrawableCompat.setTint(drawable, tint)
        }
    }

    override fun setTintList(tint: ColorStateList?) {
        super.setTintList(tint)
        arrowDrawable?.let { drawable ->
            DrawableCompat.setTintList(drawable, tint)
        }
    }

    override fun setTintMode(tintMode: PorterDuff.Mode) {
        super.setTintMode(tintMode)
        arrowDrawable?.let { drawable ->
            DrawableCompat.setTintMode(drawable, tintMode)
        }
    }

}
