package com.sina.mail.controller.applocker

import android.graphics.Canvas
import android.graphics.Paint
import androidx.annotation.ColorInt
import com.github.ihsg.patternlocker.CellBean
import com.github.ihsg.patternlocker.IHitCellView

class PatternDotDrawer() : IHitCellView {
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
     * cell.radius = 30 gives radii 30, 20 and 10.
     */
    override fun draw(canvas: Canvas, cell: CellBean, selected: Boolean) {
        var ccode = normalColor
        canvas.run {
            // save and restoreToCount keep the canvas state balanced per cell. The one paint is
            // reused for all cells.
            val save = save()
            paint.apply {

                ccode = if (selected) selectedColor else normalColor

                // Outer ring and middle ring are translucent versions of the dot color
                this.color = ccode and 0x14FFFFFF
                drawCircle(cell.x, cell.y, cell.radius, this)

                this.color = ccode and 0x43FFFFFF
                drawCircle(cell.x, cell.y, 2 * cell.radius / 3.toFloat(), this)

                this.color = ccode
                drawCircle(cell.x, cell.y, cell.radius / 3.toFloat(), this)


            }

            restoreToCount(save)
        }
    }

}
