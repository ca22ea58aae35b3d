/*
 * Draws the image drawable into an offscreen bitmap, masks it with a shape drawable, lays a border
 * drawable over it, and then copies the cached result to the screen. Both drawables come from XML
 * attributes and are cached process-wide by resource id in drawableCache. onSizeChanged renders
 * the shape and border into view-sized bitmaps and allocates the layer bitmap, which onDraw then
 * uses. The dirty flag, set by invalidate and by a size change, decides whether onDraw rebuilds
 * the layer or only redraws the cached bitmap. Until the view first gets a positive size,
 * layerCanvas is null and the plain ImageView drawing is used.
 */
package com.sina.lib.common.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.sina.lib.common.R

/**
 * 可叠加实现多种效果的ImageView
 */
class MultilayerImageView : AppCompatImageView {

    /**
     * shape掩图层
     */
    private var shapeCanvas: Canvas? = null
    /**
     * View-sized ARGB_8888 bitmap holding the rendered shape; only its alpha matters, because
     * DST_IN uses it as the mask.
     */
    private var shapeBitmap: Bitmap? = null
    private var shapePaint: Paint? = null

    /**
     * border绘制图层
     */
    private var borderCanvas: Canvas? = null
    /**
     * Created only when shapeBorder is non-null, so without a border drawable borderBitmap stays
     * null and no border is drawn.
     */
    private var borderBitmap: Bitmap? = null
    private var borderPaint: Paint? = null

    /**
     * 图像图层,图像与掩图叠加
     */
    private var layerCanvas: Canvas? = null
    /**
     * Receives the drawable, then the mask and the border, and is the bitmap onDraw copies to the
     * view canvas.
     */
    private var layerBitmap: Bitmap? = null
    private var layerPaint: Paint? = null
    /**
     * DST_IN keeps the image pixels already in layerBitmap and scales their alpha by the shape's
     * alpha, so pixels outside the shape become transparent.
     */
    private val xfermode: PorterDuffXfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)

    /**
     * 是否重绘
     */
    private var dirty: Boolean = true

    /**
     * Read from the layer_shape and layer_border attributes and rendered into bitmaps only in
     * onSizeChanged, so a value assigned later takes effect at the next size change.
     */
    var shape: Drawable? = null
    var shapeBorder: Drawable? = null

    constructor(context: Context) : this(context, null) {
        loadAttributes(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
        loadAttributes(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        loadAttributes(context, attrs, defStyleAttr)
    }

    fun loadAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        if (attrs != null) {
            val ta: TypedArray? = context.obtainStyledAttributes(attrs, R.styleable.MultilayerImageView, defStyleAttr, 0)
            val shapeId = ta?.getResourceId(R.styleable.MultilayerImageView_layer_shape, 0)
            // Keyed by resource id, including 0 when the attribute is absent; the first Drawable
            // loaded for an id is reused by every later instance, and a null result is cached too.
            shape = if (drawableCache.containsKey(shapeId)) {
                drawableCache[shapeId]
            } else {
                val drawable = ta!!.getDrawable(R.styleable.MultilayerImageView_layer_shape)
                drawableCache[shapeId] = drawable
                drawable
            }

            val borderId = ta?.getResourceId(R.styleable.MultilayerImageView_layer_border, 0)
            shapeBorder = if (drawableCache.containsKey(borderId)) {
                drawableCache[borderId]
            } else {
                val drawable = ta?.getDrawable(R.styleable.MultilayerImageView_layer_border)
                drawableCache[borderId] = drawable
                drawable
            }

            val matrix = Matrix()
            ta?.recycle()
        }

        // FIT_CENTER is ImageView's default scale type, so a view without an explicit scaleType is
        // switched to CENTER_CROP and the image covers the whole mask.
        if (super.getScaleType() === ImageView.ScaleType.FIT_CENTER) {
            super.setScaleType(ImageView.ScaleType.CENTER_CROP)
        }
        shapePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        shapePaint!!.color = Color.BLACK
        borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        borderPaint!!.color = Color.BLACK
    }

    /**
     * Marks the layer stale so the next onDraw rebuilds it from the current drawable, matrix and
     * masks.
     */
    override fun invalidate() {
        dirty = true
        super.invalidate()
    }

    override fun onDraw(mainCanvas: Canvas) {
        val layerCanvas = this.layerCanvas
        if (isInEditMode || layerCanvas == null) {
            super.onDraw(mainCanvas)
            return
        }

        // Everything is drawn into an offscreen layer that the finally block restores, so an
        // exception inside still leaves the canvas save stack balanced.
        val restoreCount = mainCanvas.saveLayer(0.0f, 0.0f, width.toFloat(), height.toFloat(), null, Canvas.ALL_SAVE_FLAG)
        try {
            if (dirty) {
                val drawable = drawable
                // With a null drawable, dirty stays true and the copy below is skipped, so the
                // view shows nothing rather than a stale image.
                if (drawable != null) {
                    dirty = false
                    // CLEAR wipes the previous frame, so the transparent areas of a new image do
                    // not keep old pixels.
                    layerCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

                    val imageMatrix = imageMatrix
                    if (imageMatrix == null) {
                        drawable.draw(layerCanvas)
                    } else {
                        // The image matrix carries the scale type's transform; restoring to the
                        // saved count keeps it from applying to the mask and border, which are
                        // drawn at 0,0.
                        val drawableCount = layerCanvas.saveCount
                        layerCanvas.save()
                        layerCanvas.concat(imageMatrix)
                        drawable.draw(layerCanvas)
                        layerCanvas.restoreToCount(drawableCount)
                    }

                    //绘制图像
                    layerPaint?.reset()
                    layerPaint?.isFilterBitmap = false
                    layerPaint?.setXfermode(xfermode)
                    // Without a shape bitmap the image stays unmasked.
                    shapeBitmap?.let {
                        layerCanvas.drawBitmap(it, 0.0f, 0.0f, layerPaint)
                    }

                    // Drawn with no xfermode, that is normal source-over, so the border sits on
                    // top of the masked image.
                    borderBitmap?.let {
                        layerPaint?.reset()
                        layerPaint?.setXfermode(null)
                        layerCanvas.drawBitmap(it, 0.0f, 0.0f, layerPaint)
                    }
                }
            }
            // When dirty is false the cached layer is reused, so a plain redraw skips the rebuild.
            layerBitmap?.let {
                if (!dirty) {
                    layerPaint?.setXfermode(null)
                    mainCanvas.drawBitmap(it, 0.0f, 0.0f, layerPaint)
                }

            }
        } catch (e: Exception) {
            Log.e("MultilayerImageView", "Exception occured while drawing " + this.getId(), e)
        } finally {
            mainCanvas.restoreToCount(restoreCount)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val sizeChanged = w != oldw || h != oldh
        // Non-positive sizes keep any earlier bitmaps; before the first positive size layerCanvas
        // stays null, so onDraw falls back to ImageView's own drawing.
        if (w <= 0 || h <= 0) {
            return
        }

        // Rebuilds the bitmaps once per distinct size. Each takes w*h*4 bytes, for example 160,000
        // bytes at 200x200, and there are up to three of them.
        if (shapeCanvas == null || sizeChanged) {
            //创建shape绘制图层
            shapeCanvas = Canvas()
            shapeBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            shapeCanvas!!.setBitmap(shapeBitmap)
            shapePaint!!.reset()

            shape?.let {
                // The shape is stretched to the full view bounds.
                it.setBounds(0, 0, w, h)
                it.draw(shapeCanvas!!)
            }
            shapeBorder?.let {
                //创建border绘制图层
                borderCanvas = Canvas()
                borderBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                borderCanvas!!.setBitmap(borderBitmap)
                borderPaint!!.reset()

                it.setBounds(0, 0, w, h)
                it.draw(borderCanvas!!)
            }

            //创建Layer绘制图层
            layerCanvas = Canvas()
            layerBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            layerCanvas!!.setBitmap(layerBitmap)
            layerPaint = Paint(Paint.ANTI_ALIAS_FLAG)

            // Forces the next onDraw to draw into the fresh, empty layer bitmap.
            dirty = true
        }

    }

    companion object {
        /**
         * Shared by all instances in the process and keyed by the nullable resource id returned by
         * the attribute lookup.
         */
        val drawableCache = HashMap<Int?, Drawable?>()
    }
}
