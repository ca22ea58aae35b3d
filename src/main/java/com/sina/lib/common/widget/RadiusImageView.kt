/*
 * Clips the drawable to a rounded rectangle or a circle and strokes an optional border around it.
 * The constructor reads the radius, border and flag attributes. fillPathRadii and
 * computeBorderRadii turn the uniform or per-corner radii into the eight-value arrays that
 * Path.addRoundRect expects. Each onDraw renders an opaque mask bitmap, draws a scaled copy of the
 * drawable into a second bitmap, and composites the two with SRC_IN inside a saved layer. It then
 * strokes the border and the optional vertical line directly on the canvas. The view's scale type
 * and image matrix are not used.
 */
package com.sina.lib.common.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.sina.lib.common.R

class RadiusImageView : AppCompatImageView {
    /**
     * -1 means there is no uniform radius, and the four per-corner radii apply instead.
     */
    private var cornerRadius = -1f
    /**
     * Holds x/y radius pairs in Path.addRoundRect order: top-left, top-right, bottom-right,
     * bottom-left.
     */
    private val pathRadii = FloatArray(8)
    /**
     * Same layout as pathRadii, but for the border path, which lies half a border width further
     * out.
     */
    private val borderRadii = FloatArray(8)
    private var borderColor = Color.BLACK
    private val borderPaint: Paint
    private lateinit var imagePaint: Paint
    private val innerRect = RectF()
    private val outerRect = RectF()
    private var isCircle = false
    private var cornerRadiusTopLeft = 0f
    private var cornerRadiusTopRight = 0f
    private var cornerRadiusBottomLeft = 0f
    private var cornerRadiusBottomRight = 0f
    private var borderWidth = 0
    private var drawLine = false

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.RadiusImageView)
        isCircle = array.getBoolean(R.styleable.RadiusImageView_is_circle, false)
        cornerRadius = array.getDimensionPixelSize(R.styleable.RadiusImageView_corner_radius, -1).toFloat()
        cornerRadiusTopLeft = array.getDimensionPixelSize(R.styleable.RadiusImageView_corner_radius_top_left, 0).toFloat()
        cornerRadiusTopRight = array.getDimensionPixelSize(R.styleable.RadiusImageView_corner_radius_top_right, 0).toFloat()
        cornerRadiusBottomLeft = array.getDimensionPixelSize(R.styleable.RadiusImageView_corner_radius_bottom_left, 0).toFloat()
        cornerRadiusBottomRight = array.getDimensionPixelSize(R.styleable.RadiusImageView_corner_radius_bottom_right, 0).toFloat()
        borderWidth = array.getDimensionPixelSize(R.styleable.RadiusImageView_border_width, 0)
        borderColor = array.getColor(R.styleable.RadiusImageView_border_color, Color.BLACK)
        drawLine = array.getBoolean(R.styleable.RadiusImageView_drawLine, false)
        array.recycle()
        borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        borderPaint.style = Paint.Style.STROKE
        imagePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        computeBorderRadii()
        fillPathRadii()
    }


    fun fillPathRadii() {
        // A non-negative uniform radius takes precedence over the per-corner attributes.
        if (cornerRadius >= 0) {
            for (i in pathRadii.indices) {
                pathRadii[i] = cornerRadius
            }
            return
        }
        if (cornerRadius < 0) {
            pathRadii[0] = cornerRadiusTopLeft
            pathRadii[1] = cornerRadiusTopLeft
            pathRadii[2] = cornerRadiusTopRight
            pathRadii[3] = cornerRadiusTopRight
            pathRadii[4] = cornerRadiusBottomRight
            pathRadii[5] = cornerRadiusBottomRight
            pathRadii[6] = cornerRadiusBottomLeft
            pathRadii[7] = cornerRadiusBottomLeft
        }
    }

    fun computeBorderRadii() {
        if (cornerRadius >= 0) {
            for (i in borderRadii.indices) {
                // A zero radius stays zero, so square corners stay square; otherwise the border
                // width is added, so radius 10 with border 4 gives 14.
                borderRadii[i] = cornerRadius + if (cornerRadius == 0f) cornerRadius else borderWidth.toFloat()
            }
            return
        }
        if (cornerRadius < 0) {
            // Same rule for each corner; for example top-left 8, top-right 0 and border 2 give 10,
            // 10, 0, 0 for the first four values.
            borderRadii[0] = cornerRadiusTopLeft + if (cornerRadiusTopLeft == 0f) cornerRadiusTopLeft else borderWidth.toFloat()
            borderRadii[1] = cornerRadiusTopLeft + if (cornerRadiusTopLeft == 0f) cornerRadiusTopLeft else borderWidth.toFloat()
            borderRadii[2] = cornerRadiusTopRight + if (cornerRadiusTopRight == 0f) cornerRadiusTopRight else borderWidth.toFloat()
            borderRadii[3] = cornerRadiusTopRight + if (cornerRadiusTopRight == 0f) cornerRadiusTopRight else borderWidth.toFloat()
            borderRadii[4] = cornerRadiusBottomRight + if (cornerRadiusBottomRight == 0f) cornerRadiusBottomRight else borderWidth.toFloat()
            borderRadii[5] = cornerRadiusBottomRight + if (cornerRadiusBottomRight == 0f) cornerRadiusBottomRight else borderWidth.toFloat()
            borderRadii[6] = cornerRadiusBottomLeft + if (cornerRadiusBottomLeft == 0f) cornerRadiusBottomLeft else borderWidth.toFloat()
            borderRadii[7] = cornerRadiusBottomLeft + if (cornerRadiusBottomLeft == 0f) cornerRadiusBottomLeft else borderWidth.toFloat()
        }
    }

    override fun onDraw(canvas: Canvas) {
        val intrinsicWidth: Int
        val intrinsicHeight: Int
        var rectBitmap: Bitmap
        if (drawable != null) {
            // imagePaint has no xfermode when this layer is saved, and the layer confines the
            // SRC_IN composite below to the mask and the image, leaving the view's background
            // untouched.
            val layer = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), imagePaint, Canvas.ALL_SAVE_FLAG)
            val canvasWidth = width
            val canvasHeight = height
            fillPathRadii()
            // Integer division, so a border of 5 gives 2.
            val halfBorderWidth = (borderWidth / 2).toFloat()
            if (isCircle) {
                // In circle mode the outer rect is the full view and the inner rect is inset by
                // the whole border; for example 100x80 with border 4 gives an inner rect of
                // 4,4,96,76.
                outerRect.set(0f, 0f, width.toFloat(), height.toFloat())
                // The indexed assignment calls RectF.set(left, top, right, bottom).
                innerRect[borderWidth.toFloat(), borderWidth.toFloat(), outerRect.width() - borderWidth] = outerRect.height() - borderWidth
            } else {
                // The stroke is centred on outerRect, so insetting it by half the border puts the
                // stroke's outer edge at the view edge, and innerRect, inset by another half,
                // starts where the stroke ends. For width 100 and border 4 this gives outer 2..98
                // and inner 4..96.
                outerRect.set(halfBorderWidth, halfBorderWidth, width - halfBorderWidth, height - halfBorderWidth)
                innerRect[outerRect.left + halfBorderWidth, outerRect.top + halfBorderWidth, outerRect.right - halfBorderWidth] =
                    outerRect.bottom - halfBorderWidth
            }
            val rectPaint: Paint
            if (isCircle) {
                // Only the mask's alpha matters for SRC_IN, so the green colour never shows. In
                // the 100x80 example the circle is centred at 50,40 with radius min(46, 36) = 36.
                rectBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888)
                val rectCanvas = Canvas(rectBitmap)
                rectPaint = Paint(Paint.ANTI_ALIAS_FLAG)
                rectPaint.color = Color.GREEN
                rectCanvas.drawCircle((width / 2).toFloat(), (height / 2).toFloat(), Math.min(innerRect.width() / 2.0f, innerRect.height() / 2.0f), rectPaint)
            } else {
                rectBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888)
                val rectCanvas = Canvas(rectBitmap)
                rectPaint = Paint(Paint.ANTI_ALIAS_FLAG)
                // A default Paint is opaque black, which is all the mask needs.
                val rectPath = Path()
                rectPath.addRoundRect(innerRect, pathRadii, Path.Direction.CW)
                rectCanvas.drawPath(rectPath, rectPaint)
            }
            val drawable = drawable
            val bitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888)
            val canvas1 = Canvas(bitmap)
            intrinsicWidth = drawable.intrinsicWidth
            intrinsicHeight = drawable.intrinsicHeight
            // -1 means the drawable has no intrinsic size, as with a ColorDrawable, so it is made
            // to fill the view.
            if (intrinsicWidth == -1) {
                drawable.setBounds(0, 0, canvasWidth, canvasHeight)
            } else {
                // Scales the drawable to cover the view while keeping its aspect ratio, anchored
                // at the top-left and cropped by the bitmap. A 50x50 drawable in a 200x100 view
                // gets scale max(4, 2) = 4 and bounds 200x200, so its lower half is cut off.
                val scale = Math.max(width * 1.0f / intrinsicWidth, height * 1.0f / intrinsicHeight)
                drawable.setBounds(0, 0, (intrinsicWidth * scale).toInt(), (intrinsicHeight * scale).toInt())
            }
            //绘制图片
            drawable.draw(canvas1)
            // The mask is drawn first as the destination; SRC_IN then keeps image pixels only
            // where the mask is opaque.
            canvas.drawBitmap(rectBitmap, 0f, 0f, imagePaint)
            imagePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            canvas.drawBitmap(bitmap, 0f, 0f, imagePaint)
            // Cleared because imagePaint is passed to saveLayer again on the next draw.
            imagePaint.xfermode = null
            canvas.restoreToCount(layer)
        }
        // The border is drawn after the layer is restored, straight onto the view canvas, so the
        // mask does not clip it.
        if (borderWidth > 0) {
            borderPaint.color = borderColor
            borderPaint.strokeWidth = borderWidth.toFloat()
            if (isCircle) {
                // The radius is half of the outer size minus the border. In the 100x80 example
                // that is min(48, 38) = 38, and the 4-pixel stroke spans 36 to 40, meeting the
                // mask edge and the view's top and bottom.
                canvas.drawCircle((width / 2).toFloat(), (height / 2).toFloat(), Math.min((outerRect.width() - borderWidth) / 2.0f, (outerRect.height() - borderWidth) / 2.0f), borderPaint)
            } else {
                computeBorderRadii()
                val rectPath1 = Path()
                rectPath1.addRoundRect(outerRect, borderRadii, Path.Direction.CW)
                canvas.drawPath(rectPath1, borderPaint)
            }
            if (drawLine) {
                val mPath = Path()
                // A vertical line at one twenty-fourth of the width (x = 10 for a width of 240),
                // running from borderWidth below the top to borderWidth above the bottom, drawn
                // with the border's colour and width.
                mPath.moveTo((width / 24).toFloat(), borderWidth.toFloat())
                mPath.lineTo((width / 24).toFloat(), height - borderWidth.toFloat())
                canvas.drawPath(mPath, borderPaint)
            }
        }
    }
}
