/*
 * Gives every compound drawable a square size taken from the drawableSize attribute, in place of
 * its intrinsic size. The constructor sizes the four relative drawables through resizeDrawable and
 * then reapplies them with setCompoundDrawablesRelative, which keeps the bounds just set.
 */
package com.sina.lib.common.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.sina.lib.common.R
import app.common.util.CoroutineUtils

/**
 * 自定义TextView指定drawable大小
 */
class SizeDrTextView : AppCompatTextView {

    private var drawableSize: Int = 0

    constructor(context: Context) : this(context, null)

    /**
     * Passing textViewStyle lets the theme's TextView style still apply.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, android.R.attr.textViewStyle)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        val a: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.SizeDrTextView)
        drawableSize = a.getDimensionPixelSize(R.styleable.SizeDrTextView_drawableSize, 0)
        a.recycle()
        val drawables = compoundDrawablesRelative
        // Indices 0 to 3 are start, top, end and bottom.
        resizeDrawable(drawables[0], drawableSize, drawableSize)
        resizeDrawable(drawables[1], drawableSize, drawableSize)
        resizeDrawable(drawables[2], drawableSize, drawableSize)
        resizeDrawable(drawables[3], drawableSize, drawableSize)
        setCompoundDrawablesRelative(drawables[0], drawables[1], drawables[2], drawables[3])
    }

    fun resizeDrawable(drawable: Drawable?, width: Int, height: Int) {
        // A size of 0, as when the attribute is absent, leaves the drawable's bounds untouched.
        if (width <= 0 && height <= 0) {
            return
        }

        drawable?.let {
            // Height over width; for example, a 20x10 intrinsic size gives 0.5.
            val ratio = it.intrinsicHeight.toFloat() / it.intrinsicWidth
            it.setBounds(0, 0, width, height)
            val bounds: Rect = it.bounds
            val finalWidth = bounds.right
            val finalHeight = bounds.bottom

            if (finalWidth > 0 && finalHeight > 0) {
                return
            }

            // Derives the width from the height: with ratio 0.5 and height 30 the width becomes
            // 60. The constructor passes equal sizes, so it never takes this path.
            if (finalWidth <= 0) {
                bounds.right = CoroutineUtils.roundToInt(finalHeight / ratio)
                it.bounds = bounds
            }

            // Only a height of exactly zero is derived from the width; for example, width 40 with
            // ratio 0.5 gives 20.
            if (finalHeight == 0) {
                bounds.bottom = CoroutineUtils.roundToInt(bounds.right * ratio)
                it.bounds = bounds
            }
        }
    }

}
