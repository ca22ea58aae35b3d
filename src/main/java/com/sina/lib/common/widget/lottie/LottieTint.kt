package com.sina.lib.common.widget.lottie

import android.content.Context
import androidx.core.content.ContextCompat
import app.lottie.RangeLottieDrawable
import a1.c_2
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieProperty
import com.sina.lib.common.R
import com.sina.lib.common.ext.resolveAttrResId
import t0.d_2

object LottieTint {


    @JvmStatic
    fun applyPrimarySurfaceTint(
        context: Context, target: LottieTarget
    ) {
        // colorPrimary and colorSurface are read from the current theme, so the tint follows
        // whichever theme the context carries.
        val primary = ContextCompat.getColor(context, resolveAttrResId(context.theme, R.attr.colorPrimary))
        val background = ContextCompat.getColor(context, resolveAttrResId(context.theme, R.attr.colorSurface))
        val primarySurfacePrimary = c_2(primary)
        val primarySurfaceBackground = c_2(background)
        target.addValueCallback(
            d_2("Tint", "**"), LottieProperty.COLOR, primarySurfacePrimary
        )
        target.addValueCallback(
            d_2("Tint", "**"), LottieProperty.STROKE_COLOR, primarySurfacePrimary
        )
        // Only fills under HighLight take the surface colour. Strokes there keep the animation's
        // own colour.
        target.addValueCallback(
            d_2("HighLight", "**", "Fill"), LottieProperty.COLOR, primarySurfaceBackground
        )
    }

    @JvmStatic
    fun applyCheckboxUnableTint(
        context: Context, target: LottieTarget
    ) {
        // Same layer mapping as applyPrimarySurfaceTint, but the main colour is a fixed colour
        // resource rather than a theme attribute.
        val primary = ContextCompat.getColor(context, R.color.checkboxUnable)
        val background = ContextCompat.getColor(context, resolveAttrResId(context.theme, R.attr.colorSurface))
        val primarySurfacePrimary = c_2(primary)
        val primarySurfaceBackground = c_2(background)
        target.addValueCallback(
            d_2("Tint", "**"), LottieProperty.COLOR, primarySurfacePrimary
        )
        target.addValueCallback(
            d_2("Tint", "**"), LottieProperty.STROKE_COLOR, primarySurfacePrimary
        )
        target.addValueCallback(
            d_2("HighLight", "**", "Fill"), LottieProperty.COLOR, primarySurfaceBackground
        )
    }

    @JvmStatic
    fun applyStatusTint(
        context: Context, target: LottieTarget
    ) {
        // Each state layer (Fore, Back, Attention) has only its strokes recoloured. Fills keep the
        // animation's colours.
        val primary = ContextCompat.getColor(context, resolveAttrResId(context.theme, R.attr.colorPrimary))

        val secondary = ContextCompat.getColor(
            context, resolveAttrResId(context.theme, android.R.attr.textColorSecondary)
        )
        val error = ContextCompat.getColor(context, resolveAttrResId(context.theme, R.attr.colorError))

        val color1 = c_2(primary)
        val color2 = c_2(secondary)
        val color3 = c_2(error)
        // Layer names must match the animation's layer names exactly. A path that matches nothing
        // leaves the animation unchanged.
        target.addValueCallback(
            d_2("Fore", "**", "Stroke"), LottieProperty.STROKE_COLOR, color1
        )
        target.addValueCallback(
            d_2("Back", "**", "Stroke"), LottieProperty.STROKE_COLOR, color2
        )
        target.addValueCallback(
            d_2("Attention", "**", "Stroke"), LottieProperty.STROKE_COLOR, color3
        )

    }


    @JvmStatic
    fun applyProgressTint(
        context: Context, target: LottieTarget
    ) {
        val onSurfaceLight =
            ContextCompat.getColor(context, resolveAttrResId(context.theme, R.attr.colorPrimary))
        val bgPrimary =
            ContextCompat.getColor(context, resolveAttrResId(context.theme, R.attr.colorSurface))
        val cbErrorSecondaryOnSurface2: Int =
            ContextCompat.getColor(context, resolveAttrResId(context.theme, R.attr.colorError))

        // HighLightArrow takes the surface colour. All other progress layers below take the
        // primary colour.
        val color = c_2(bgPrimary)
        target.addValueCallback(
            d_2(
                "HighLightArrow", "**"
            ), LottieProperty.COLOR, color
        )

        val leftColor = c_2(onSurfaceLight)
        target.addValueCallback(
            d_2(
                "ProgressBarBG", "**"
            ), LottieProperty.COLOR, leftColor
        )

        target.addValueCallback(
            d_2(
                "Arrow", "**", "Fill"
            ), LottieProperty.COLOR, leftColor
        )
        target.addValueCallback(
            d_2(
                "Background", "**", "Fill"
            ), LottieProperty.COLOR, leftColor
        )
        target.addValueCallback(
            d_2(
                "ProgressBar", "**", "Stroke"
            ), LottieProperty.STROKE_COLOR, leftColor
        )
    }


    /**
     * Exactly one of animationView or drawable must be given. Passing neither, or both, throws in
     * init. The no-argument defaults therefore always throw.
     */
    class LottieTarget(val animationView: LottieAnimationView? = null, drawable: RangeLottieDrawable? = null) {

        val drawable: LottieDrawable? = drawable

        init {
            if ((animationView == null && drawable == null) || (animationView != null && drawable != null)) {
                throw IllegalArgumentException("only one be not null")
            }
        }

        fun addValueCallback(
            keyPath: d_2, property: Int, callback: c_2<Int>
        ) {
            // The drawable is used only when animationView is null, which init makes the sole
            // other case.
            animationView?.k?.a(keyPath, property, callback) ?: drawable?.a(keyPath, property, callback)
        }
    }
}
