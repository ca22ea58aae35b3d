/*
 * Draws each normal cell of the pattern locker as a filled circle in one fixed color.
 */
package com.sina.mail.controller.applocker

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.github.ihsg.patternlocker.CellBean
import com.github.ihsg.patternlocker.INormalCellView

class PatternBackgroundDrawer : INormalCellView {

    val paint = Paint()

    init {
        paint.style = Paint.Style.FILL
    }

    override fun draw(canvas: Canvas, cell: CellBean) {
        canvas.run {
            // The circle radius is a fixed 50 and ignores the cell's own radius. The save and
            // restoreToCount pair returns the canvas to its prior state.
            val save = save()
            paint.apply {
                this.color = Color.parseColor("#E8E9ED")
                drawCircle(cell.x, cell.y, 50f, this)
            }
            restoreToCount(save)
        }
    }


}
