/*
 * Stroke-drawing drawable whose geometry is laid out on a 48-unit grid scaled to the bounds width.
 * An optional arrow icon, loaded only for layer 2, is centered inside and receives every tint
 * change applied to the drawable. Level changes only trigger a redraw, and drawing itself is
 * inherited from PaintBackedDrawable.
 */
package app.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat
import app.widget.drawable.PaintBackedDrawable
import com.sina.lib.common.R

class CircleProgressDrawable(val layer: Int, context: Context) : PaintBackedDrawable() {

    @Suppress("UsePropertyAccessSyntax")
    @JvmField
    val arcRect = RectF()
    var arrowDrawable: Drawable? = if (layer == 2) {
        AppCompatResources.getDrawable(context, R.drawable.ic_circle_progress_arrow)
    } else {
        null
    }

    init {
        paint.style = Paint.Style.STROKE
        paint.strokeCap = Paint.Cap.ROUND
    }

    override fun onBoundsChange(bounds: Rect?) {
        if (bounds == null) return
        // Only the width is used, so the circle assumes square bounds. A 96px width gives an 8px
        // stroke and an arcRectSize of 36, which is a 72px square centered on the bounds.
        paint.strokeWidth = 4f * bounds.width() / 48f
        val arcRectSize = 36f * bounds.width() / 48f / 2
        arcRect.set(bounds.centerX() - arcRectSize, bounds.centerY() - arcRectSize,
            bounds.centerX() + arcRectSize, bounds.centerY() + arcRectSize)

        arrowDrawable?.let {
            // the arrow takes 18 of the 48 units, centered
            val arrowSize = bounds.width() * 18 / 48 / 2
            it.setBounds(bounds.centerX() - arrowSize, bounds.centerY() - arrowSize,
                bounds.centerX() + arrowSize, bounds.centerY() + arrowSize)
        }
    }

    override fun onLevelChange(level: Int): Boolean {
        invalidateSelf()
        return true
    }

    override fun setTint(tintColor: Int) {
        super.setTint(tintColor)
        arrowDrawable?.let { DrawableCompat.setTint(it, tintColor) }
    }

    override fun setTintList(tint: ColorStateList?) {
        tintList = tint
        // Repaints only when updateTintFilter reports a change, but the arrow gets the same tint
        // list either way.
        if (updateTintFilter()) {
            invalidateSelf()
        }
        arrowDrawable?.let { DrawableCompat.setTintList(it, tint) }
    }

    override fun setTintMode(tintMode: PorterDuff.Mode) {
        this.tintMode = tintMode
        if (updateTintFilter()) {
            invalidateSelf()
        }
        arrowDrawable?.let { DrawableCompat.setTintMode(it, tintMode) }
    }
}
