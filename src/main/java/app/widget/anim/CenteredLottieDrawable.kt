/*
 * Draws a Lottie animation at its intrinsic size, centered in a separately stored rect.
 */
package app.widget.anim

import android.graphics.Canvas
import android.graphics.Rect
import com.airbnb.lottie.LottieDrawable

/**
 * Draws the animation centered within the rect given to [setRectBounds].
 */
open class CenteredLottieDrawable : LottieDrawable() {
    private val bounds: Rect = Rect()

    fun setRectBounds(left: Int, top: Int, right: Int, bottom: Int) {
        setBounds(left, top, right, bottom)
        // This private copy is the rect that draw centers against.
        bounds.set(left, top, right, bottom)
    }

    override fun draw(canvas: Canvas) {
        val imageWidth: Int = intrinsicWidth
        val imageHeight: Int = intrinsicHeight
        val containerWidth: Int = bounds.width()
        val containerHeight: Int = bounds.height()
        val saveCount = canvas.save()
        // Each offset is half the spare space: a 100x100 rect with a 60x40 image translates by 20
        // and 30, and a larger image gives negative offsets.
        val left = ((containerWidth - imageWidth) * 0.5f)
        val top = ((containerHeight - imageHeight) * 0.5f)
        canvas.translate(left, top)
        super.draw(canvas)
        // Restoring keeps the translation from leaking into later drawing on the canvas.
        canvas.restoreToCount(saveCount)
    }
}
