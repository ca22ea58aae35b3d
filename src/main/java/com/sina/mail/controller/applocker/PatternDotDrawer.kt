package com.sina.mail.controller.applocker

import android.graphics.Canvas
import android.graphics.Paint
import androidx.annotation.ColorInt
import com.github.ihsg.patternlocker.a_2
import com.github.ihsg.patternlocker.e_2

class PatternDotDrawer() : e_2 {
    val paint = Paint()

    @ColorInt
    var selectedColor: Int = 0

    @ColorInt
    var normalColor: Int = 0

    init {
        paint.isDither = true
        paint.isAntiAlias = true
        paint.strokeJoin = Paint.Join.ROUND
        paint.strokeCap = Paint.Cap.ROUND
        paint.style = Paint.Style.FILL
    }

    /**
     * Draws three concentric circles at the full, two-thirds and one-third radius. For example,
     * cell.f = 30 gives radii 30, 20 and 10.
     */
    override fun a(canvas: Canvas, cell: a_2, selected: Boolean) {
        var ccode = normalColor
        canvas.run {
            // save and restoreToCount keep the canvas state balanced per cell. The one paint is
            // reused for all cells.
            val save = save()
            paint.apply {

                ccode = if (selected) selectedColor else normalColor

                // Outer ring and middle ring are translucent versions of the dot color
                this.color = ccode and 0x14FFFFFF
                drawCircle(cell.d, cell.e, cell.f, this)

                this.color = ccode and 0x43FFFFFF
                drawCircle(cell.d, cell.e, 2 * cell.f / 3.toFloat(), this)

                this.color = ccode
                drawCircle(cell.d, cell.e, cell.f / 3.toFloat(), this)


            }

            restoreToCount(save)
        }
    }

}
