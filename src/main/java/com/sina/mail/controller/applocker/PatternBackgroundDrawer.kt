package com.sina.mail.controller.applocker

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.github.ihsg.patternlocker.a_2
import com.github.ihsg.patternlocker.h_2

class PatternBackgroundDrawer : h_2 {

    val paint = Paint()

    init {
        paint.style = Paint.Style.FILL
    }

    override fun a(canvas: Canvas, cell: a_2) {
        canvas.run {
            // The color is fixed, and the radius is 50 px whatever the cell radius is. The circle
            // is centred on the cell.
            val save = save()
            paint.apply {
                this.color = Color.parseColor("#E8E9ED")
                drawCircle(cell.d, cell.e, 50f, this)
            }
            restoreToCount(save)
        }
    }


}
