/*
 * Image span that centres its drawable vertically on the line's text rather than sitting it on the
 * baseline.
 */
package com.sina.mail.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

class OffsetImageSpan(drawable: Drawable ) : ImageSpan(drawable) {

    val offsetX = 0

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val d = drawable

        // font metrics of text to be replaced
        val fm: Paint.FontMetricsInt = paint.fontMetricsInt
        // Text middle is the average of y+descent and y+ascent, minus half the drawable height
        // (integer division); e.g. y=40, ascent=-30, descent=8, bottom=20 gives 58/2 - 10 = 19.
        val transY = (y + fm.descent + y + fm.ascent).toFloat() / 2 - d.bounds.bottom / 2

        canvas.save()
        canvas.translate(x + offsetX, transY)
        d.draw(canvas)
        canvas.restore()
    }

}
