/*
 * Draws a Lottie animation centered in contentBounds rather than in the drawable's own bounds, by
 * shifting the canvas before drawing and then restoring it.
 */
package app.lottie

import android.graphics.Canvas
import android.graphics.Rect

import com.airbnb.lottie.LottieDrawable

/**
 * A [LottieDrawable] drawn centered within [contentBounds].
 */
open class CenteredLottieDrawable : LottieDrawable() {
    val contentBounds = Rect()

    final override fun draw(canvas: Canvas) = with(canvas) {
        val bounds = contentBounds
        val boundsWidth = bounds.width()
        val boundsHeight = bounds.height()
        val drawableWidth = intrinsicWidth
        val drawableHeight = intrinsicHeight

        val count = save()
        // The shift is half the size difference on each axis. For example, bounds of 100x80 with a
        // 60x40 drawable give translate(20, 20). A drawable larger than the bounds gets negative
        // offsets.
        translate(
            0.5f * (boundsWidth - drawableWidth),
            0.5f * (boundsHeight - drawableHeight)
        )
        super.draw(this)
        restoreToCount(count)
    }
}
