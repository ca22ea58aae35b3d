/*
 * A TextView that sizes its start and end compound drawables to one height and keeps their aspect
 * ratio. That height is the drawableHeight attribute, or the text size when the attribute is
 * absent. setCompoundDrawablesRelative scales the drawables and clears the two alignment flags.
 * With TOP vertical gravity, onDraw centers each drawable once and records the shift. When the
 * view's height or scroll changes, it first offsets by that shift again and then re-centers.
 * isDrawableRightAligned tracks the drawable at index 0, and isDrawableBottomAligned tracks the
 * one at index 2.
 */
package com.sina.lib.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.sina.lib.common.R

open class FixHorizontalDrTextView : AppCompatTextView {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        // The attribute is read in pixels and is -1 when absent.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.FixHorizontalDrTextView)
        drawableHeight = typedArray.getDimensionPixelSize(R.styleable
            .FixHorizontalDrTextView_drawableHeight, -1)
        typedArray.recycle()
        // Passes the current drawables back in so they go through scaleDrawable with the height
        // just read.
        setCompoundDrawablesRelative(compoundDrawablesRelative[0], compoundDrawablesRelative[1], compoundDrawablesRelative[2], compoundDrawablesRelative[3])
    }

    /**
     * -1 means the paint's text size is used as the drawable height.
     */
    private var drawableHeight = -1

    private var isDrawableRightAligned = false
    private var isDrawableBottomAligned = false

    /**
     * Holds the height and scrollY at which the current shifts were applied. The initial -1 makes
     * the first onDraw record fresh values.
     */
    private var alignedHeight = -1
    private var alignedScrollY = 0
    /**
     * Holds the pixels each drawable's top moved in its last centering. onDraw offsets the
     * drawable by this amount again before re-centering.
     */
    private var startShift = 0
    private var endShift = 0

    /**
     * Returns the top before centering minus the top after it. For example, a top going from 10 to
     * -4 gives 14.
     */
    private fun centerAndGetShift(drawable: Drawable?): Int {
        val before = drawable?.bounds?.top ?: 0
        centerDrawableVertically(drawable)
        return before - (drawable?.bounds?.top ?: 0)
    }

    fun isNotTopGravity() = (gravity and Gravity.VERTICAL_GRAVITY_MASK !=
            (Gravity.TOP and Gravity.VERTICAL_GRAVITY_MASK))

    /**
     * Drawable v-Center
     */
    fun centerDrawableVertically(drawable: Drawable?) {
        // bottom, top, the compound paddings and scrollY all belong to the view. For example,
        // height 100 with paddings 10 and 10 leaves 80. A drawable 20 high then gets offset 30,
        // and at scrollY 0 its bounds move by -30.
        drawable?.apply {
            val textHeight = bottom - top - compoundPaddingBottom - compoundPaddingTop
            val offset = (textHeight - drawable.bounds.height()) / 2
            val newY = offset + scrollY

            val bounds = drawable.bounds
            bounds.offset(0, -newY)
        }
    }

    /**
     * Drawable Scale
     */
    fun scaleDrawable(drawable: Drawable?, drawableHeight: Int,
                      fontMetricsInt: Paint.FontMetricsInt) {
        drawable?.apply {
            val width = drawable.intrinsicWidth.toFloat()
            val scaledHeight = drawableHeight
            // Width follows the height ratio. For example, an intrinsic 48x24 drawable scaled to
            // height 36 gets width 72.
            val scaledWidth = drawableHeight.toFloat() / drawable.intrinsicHeight * width
            setBounds(0, 0, scaledWidth.toInt(), scaledHeight)

            // This return leaves scaleDrawable, so only TOP gravity gets the font-metrics offset
            // below.
            if (isNotTopGravity()) return

            // Moves the drawable down by half the gap between the font's line height and the
            // drawable height. For example, metrics top -40 and bottom 10 give 50, and with height
            // 36 the offset is 7.
            val offset = (fontMetricsInt.bottom - fontMetricsInt.top - drawableHeight) / 2
            bounds.offset(0, offset)
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (!isNotTopGravity()) {
            // After a change in height or scroll, each drawable centered earlier is offset by its
            // stored shift. Then both flags are cleared and the new height and scrollY are
            // recorded.
            if (height != alignedHeight || scrollY != alignedScrollY) {
                if (isDrawableRightAligned) compoundDrawablesRelative[0]?.bounds?.offset(0, startShift)
                if (isDrawableBottomAligned) compoundDrawablesRelative[2]?.bounds?.offset(0, endShift)
                isDrawableRightAligned = false
                isDrawableBottomAligned = false
                alignedHeight = height
                alignedScrollY = scrollY
            }
            // The flags make centering happen once per change. Repeated onDraw calls therefore do
            // not add up offsets.
            if (!isDrawableRightAligned) {
                startShift = centerAndGetShift(compoundDrawablesRelative[0])
                isDrawableRightAligned = true
            }
            if (!isDrawableBottomAligned) {
                endShift = centerAndGetShift(compoundDrawablesRelative[2])
                isDrawableBottomAligned = true
            }
        }
        super.onDraw(canvas)
    }

    override fun setCompoundDrawablesRelative(start: Drawable?, top: Drawable?, end: Drawable?, bottom: Drawable?) {
        val fontMetricsInt = paint.fontMetricsInt
        // With no attribute, the text size is truncated, e.g. 42.5px becomes 42.
        val drawableHeight = if (drawableHeight == -1) {
            paint.textSize.toInt()
        } else {
            drawableHeight
        }
        scaleDrawable(start, drawableHeight, fontMetricsInt)
        scaleDrawable(end, drawableHeight, fontMetricsInt)
        super.setCompoundDrawablesRelative(start, top, end, bottom)
        // scaleDrawable's setBounds has already reset any earlier shift on the start and end
        // drawables. The flags are cleared so the next TOP-gravity onDraw centers them again.
        isDrawableRightAligned = false
        isDrawableBottomAligned = false
    }
}
