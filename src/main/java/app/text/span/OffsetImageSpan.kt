/*
 * Draws an image inline with text, centred vertically on the midpoint between the line's ascent
 * and descent, and shifted sideways by the constructor's offset.
 */
package app.text.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * 与文字垂直居中显示图片、并可设置横向偏移量的 ImageSpan
 *
 * @see DynamicDrawableSpan#draw
 */
class OffsetImageSpan(

    drawable: Drawable,

    private val verticalOffset: Int = 0

) : ImageSpan(drawable) {

    override fun draw(
        canvas: Canvas, text: CharSequence?,
        start: Int, end: Int, x: Float,
        top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        // 获取Drawable
        val drawable = drawable

        //获取相应文字的Metric
        val metrics = paint.fontMetricsInt
        //对应文字的垂直中心
        val centerY = ((y + metrics.descent) + (y + metrics.ascent)).toFloat() / 2
        //Drawable高度的一半
        val bCenterY = drawable.bounds.bottom / 2

        // This puts the drawable's middle on the text middle: for example, y=100, ascent=-30 and
        // descent=10 give centerY 90, and bounds.bottom 40 gives 20, so transY is 70.
        val transY = centerY - bCenterY

        canvas.save()
        // The verticalOffset value moves the image along x, not y.
        canvas.translate(x + verticalOffset, transY)

        // 之后就照搬父类DynamicDrawableSpan的draw方法
        drawable.draw(canvas)
        canvas.restore()
    }

}
