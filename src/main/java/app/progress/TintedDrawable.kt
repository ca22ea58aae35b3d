/*
 * Base drawable that keeps an alpha value, an explicit color filter and a tint list with its mode,
 * and uses them to draw a progress circle or arc. setTint, setTintList, setTintMode and state
 * changes all feed into updateTintFilter, which rebuilds a PorterDuff filter for the current
 * state. draw then applies the alpha and a filter to the subclass's paint. Because draw casts this
 * to PaintedDrawable and to ArrowProgressDrawable, every subclass must be both, or drawing throws
 * ClassCastException.
 */
package app.progress

import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import androidx.annotation.NonNull
import com.sina.lib.common.widget.ArrowProgressDrawable

abstract class TintedDrawable : Drawable() {

    private var tintList: ColorStateList? = null
    private var tintMode: PorterDuff.Mode = PorterDuff.Mode.SRC_IN

    private var colorFilter: ColorFilter? = null
    private var tintFilter:  PorterDuffColorFilter? = null

    private var alpha: Int = 0xFF

    private val constantState = TintConstantState()

    /**
     * Returns whether a redraw is needed. It returns true whenever a tint list exists, after
     * taking that list's color for the current state with transparent as the fallback. It also
     * returns true when an existing tint filter has just been cleared.
     */
    protected fun updateTintFilter(): Boolean {
        val tintList = tintList
        val tintMode = tintMode

        return if (tintList != null && tintMode != null) {
            val color: Int = tintList.getColorForState(state, Color.TRANSPARENT)
            tintFilter = PorterDuffColorFilter(color, tintMode)

            true
        } else {
            val changed: Boolean = tintFilter != null

            tintFilter = null

            changed
        }
    }

    public override fun draw(canvas: Canvas) {
        val bounds = bounds
        if (bounds.width() == 0 || bounds.height() == 0) {
            // Nothing to draw.
            return
        }

        val state = canvas.save()

        // Arc and arrow bounds are measured from the drawable's own top-left corner, so the canvas
        // is moved there first.
        canvas.translate(bounds.left.toFloat(), bounds.top.toFloat())

        val paint = (this as PaintedDrawable).paint
        paint.alpha = alpha
        // An explicit color filter takes precedence over the tint filter.
        paint.colorFilter = colorFilter ?: tintFilter

        val progressDrawable = this as ArrowProgressDrawable
        val rect = progressDrawable.arcBounds
        val style = progressDrawable.arrowType
        if (style == 0) {
            // Style 0 draws a full circle.
            canvas.save()
            canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 2, paint)
            canvas.restore()
        } else {
            // Other styles draw an arc from the top, sized by the level.
            canvas.save()
            canvas.rotate(-90.0f, rect.centerX(), rect.centerY())
            // Level runs from 0 to 10000. For example, level 2500 gives 2500 / 10000 * 360 = 90
            // degrees, a quarter arc starting at twelve o'clock after the -90 rotation.
            val sweepAngle = progressDrawable.level.toFloat() / 10000 * 360.0f
            canvas.drawArc(rect, 0.0f, sweepAngle, false, paint)
            canvas.restore()
            if (style == 2) {
                // Style 2 also turns the arrow along with the arc.
                val arrowDrawable = progressDrawable.arrowDrawable
                if (arrowDrawable != null) {
                    canvas.save()
                    val arrowBounds = arrowDrawable.bounds
                    canvas.rotate(sweepAngle, arrowBounds.centerX().toFloat(), arrowBounds.centerY().toFloat())
                    arrowDrawable.draw(canvas)
                    canvas.restore()
                }
            }
        }

        // Returns to the save count taken before the translate, which undoes the translation and
        // any inner saves.
        canvas.restoreToCount(state)
    }

    public override fun getAlpha(): Int = alpha

    public override fun getColorFilter(): ColorFilter? = colorFilter

    public override fun getConstantState(): ConstantState? = constantState

    public override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    /**
     * Only a stateful tint list makes the framework report state changes to onStateChange.
     */
    public override fun isStateful(): Boolean = tintList?.isStateful ?: false

    protected override fun onStateChange(state: IntArray): Boolean = updateTintFilter()

    public override fun setAlpha(alpha: Int) {
        if (this.alpha != alpha) {
            this.alpha = alpha

            invalidateSelf()
        }
    }

    public override fun setColorFilter(colorFilter: ColorFilter?) {
        this.colorFilter = colorFilter

        invalidateSelf()
    }

    public override fun setTint(tint: Int) {
        setTintList(ColorStateList.valueOf(tint))
    }

    public override fun setTintList(tintList: ColorStateList?) {
        this.tintList = tintList

        if (updateTintFilter()) {
            invalidateSelf()
        }
    }

    public override fun setTintMode(@NonNull tintMode: PorterDuff.Mode) {
        this.tintMode = tintMode

        if (updateTintFilter()) {
            invalidateSelf()
        }
    }

    private inner class TintConstantState : ConstantState() {
        override fun getChangingConfigurations(): Int {
            return 0
        }

        /**
         * Returns this same instance rather than a copy, so every holder of the constant state
         * shares one drawable, with its tint and alpha.
         */
        override fun newDrawable(): Drawable {
            return this@TintedDrawable
        }
    }

}
