/*
 * A FrameLayout that clips its children to a rounded rectangle on every dispatchDraw and supplies
 * an outline with the same radius. The radius starts at 6dp rounded to whole pixels, and
 * setCornerRadius can replace it. Each constructor runs initCorners, which also switches the view
 * to a software layer. The clip covers the whole canvas, and the outline uses the measured size.
 */
package com.sina.mail.view

import android.annotation.TargetApi
import android.content.Context
import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Region
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout

/**
 * FrameLayout whose content is clipped to rounded corners.
 */
@Suppress("unused")
open class RoundCornerFrameLayout : FrameLayout {
    constructor(context: Context): super(context) { initCorners(context) }
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) { initCorners(context) }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) { initCorners(context) }

    private fun initCorners(context: Context) {
        // Default radius is 6dp, rounded to whole pixels and at least 1px
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, context.resources.displayMetrics)
        val rounded = (if (px >= 0f) px + 0.5f else px - 0.5f).toInt()
        // At density 2, 6dp is 12px, and 12.5 truncates to 12. Only a rounded value of 0 becomes
        // 1.
        cornerRadius = (if (rounded == 0) 1 else rounded).toFloat()
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        outlineProvider = RoundedOutlineProvider()
    }

    private var cornerRadius = 0f

    override fun dispatchDraw(canvas: Canvas) {
        // Saving here and restoring afterwards keeps the rounded clip from affecting drawing that
        // happens after the children.
        val count = canvas.save()

        val roundPath = Path()
        // The clip uses the canvas's size rather than the view's measured size.
        val rect = RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
        roundPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW)
        canvas.clipPath(roundPath, Region.Op.INTERSECT)
        canvas.clipPath(roundPath)

        super.dispatchDraw(canvas)

        canvas.restoreToCount(count)
    }

    fun setCornerRadius(radius: Float) {
        // The new radius is not redrawn immediately. The next dispatchDraw and the next outline
        // query use it.
        cornerRadius = radius
    }

    fun setStroke(stroke: Boolean) {}

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private inner class RoundedOutlineProvider : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // The outline is computed from the current cornerRadius and measured size each time it
            // is requested.
            outline.setRoundRect(0, 0, view.measuredWidth, view.measuredHeight, cornerRadius)
        }
    }
}
