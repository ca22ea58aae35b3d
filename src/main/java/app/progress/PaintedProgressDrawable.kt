package app.progress

import android.graphics.Paint

/** A TintedDrawable that draws with one anti-aliased Paint. */
abstract class PaintedDrawable : TintedDrawable() {
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
}

/** The base of the progress drawables (ArrowProgressDrawable): TintedDrawable draws them. */
abstract class PaintedProgressDrawable : PaintedDrawable()
