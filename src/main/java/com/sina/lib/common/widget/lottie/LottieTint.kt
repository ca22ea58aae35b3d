/*
 * Recolors named layers of a Lottie animation with theme attributes or color resources, binding
 * each color as a LottieValueCallback on a KeyPath. Each apply function resolves its colors from
 * the given Context, then adds callbacks through LottieTarget, which forwards them to whichever of
 * a LottieAnimationView or LottieDrawable it wraps. A "**" segment in a KeyPath matches any
 * nesting depth, so a path like ("HighLight", "**", "Fill") reaches every Fill content anywhere
 * under HighLight.
 */
package com.sina.lib.common.widget.lottie

import android.content.Context
import androidx.core.content.ContextCompat
import app.lottie.RangeLottieDrawable
import com.airbnb.lottie.value.LottieValueCallback
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieProperty
import com.sina.lib.common.R
import com.sina.lib.common.ext.resolveAttrResId
import com.airbnb.lottie.model.KeyPath

object LottieTint {


    @JvmStatic
    fun applyPrimarySurfaceTint(
        context: Context, target: LottieTarget
    ) {
        val primary = ContextCompat.getColor(context, context.theme.resolveAttrResId(R.attr.colorPrimary))
        val background = ContextCompat.getColor(context, context.theme.resolveAttrResId(R.attr.colorSurface))
        val primarySurfacePrimary = LottieValueCallback(primary)
        val primarySurfaceBackground = LottieValueCallback(background)
        // Fill and stroke colors under Tint both take the primary color, while Fill contents under
        // HighLight take the surface color.
        target.addValueCallback(
            KeyPath("Tint", "**"), LottieProperty.COLOR, primarySurfacePrimary
        )
        target.addValueCallback(
            KeyPath("Tint", "**"), LottieProperty.STROKE_COLOR, primarySurfacePrimary
        )
        target.addValueCallback(
            KeyPath("HighLight", "**", "Fill"), LottieProperty.COLOR, primarySurfaceBackground
        )
    }

    @JvmStatic
    fun applyCheckboxUnableTint(
        context: Context, target: LottieTarget
    ) {
        // This uses the same layer mapping as applyPrimarySurfaceTint, and only the Tint color
        // differs, coming from the checkboxUnable color resource instead of the theme.
        val primary = ContextCompat.getColor(context, R.color.checkboxUnable)
        val background = ContextCompat.getColor(context, context.theme.resolveAttrResId(R.attr.colorSurface))
        val primarySurfacePrimary = LottieValueCallback(primary)
        val primarySurfaceBackground = LottieValueCallback(background)
        target.addValueCallback(
            KeyPath("Tint", "**"), LottieProperty.COLOR, primarySurfacePrimary
        )
        target.addValueCallback(
            KeyPath("Tint", "**"), LottieProperty.STROKE_COLOR, primarySurfacePrimary
        )
        target.addValueCallback(
            KeyPath("HighLight", "**", "Fill"), LottieProperty.COLOR, primarySurfaceBackground
        )
    }

    @JvmStatic
    fun applyStatusTint(
        context: Context, target: LottieTarget
    ) {
        // Three callbacks are built, one per layer group, each bound to a theme color.
        val primary = ContextCompat.getColor(context, context.theme.resolveAttrResId(R.attr.colorPrimary))

        val secondary = ContextCompat.getColor(
            context, context.theme.resolveAttrResId(android.R.attr.textColorSecondary)
        )
        val error = ContextCompat.getColor(context, context.theme.resolveAttrResId(R.attr.colorError))

        val color1 = LottieValueCallback(primary)
        val color2 = LottieValueCallback(secondary)
        val color3 = LottieValueCallback(error)
        // Strokes under Fore, Back and Attention take the primary, secondary text and error colors
        // respectively.
        target.addValueCallback(
            KeyPath("Fore", "**", "Stroke"), LottieProperty.STROKE_COLOR, color1
        )
        target.addValueCallback(
            KeyPath("Back", "**", "Stroke"), LottieProperty.STROKE_COLOR, color2
        )
        target.addValueCallback(
            KeyPath("Attention", "**", "Stroke"), LottieProperty.STROKE_COLOR, color3
        )

    }


    @JvmStatic
    fun applyProgressTint(
        context: Context, target: LottieTarget
    ) {
        val onSurfaceLight =
            ContextCompat.getColor(context, context.theme.resolveAttrResId(R.attr.colorPrimary))
        val bgPrimary =
            ContextCompat.getColor(context, context.theme.resolveAttrResId(R.attr.colorSurface))
        val cbErrorSecondaryOnSurface2: Int =
            ContextCompat.getColor(context, context.theme.resolveAttrResId(R.attr.colorError))

        val color = LottieValueCallback(bgPrimary)
        target.addValueCallback(
            KeyPath(
                "HighLightArrow", "**"
            ), LottieProperty.COLOR, color
        )

        // One callback is shared by the four key paths below, so ProgressBarBG, Arrow and
        // Background fills and the ProgressBar stroke all take colorPrimary, and only
        // HighLightArrow takes colorSurface.
        val leftColor = LottieValueCallback(onSurfaceLight)
        target.addValueCallback(
            KeyPath(
                "ProgressBarBG", "**"
            ), LottieProperty.COLOR, leftColor
        )

        target.addValueCallback(
            KeyPath(
                "Arrow", "**", "Fill"
            ), LottieProperty.COLOR, leftColor
        )
        target.addValueCallback(
            KeyPath(
                "Background", "**", "Fill"
            ), LottieProperty.COLOR, leftColor
        )
        target.addValueCallback(
            KeyPath(
                "ProgressBar", "**", "Stroke"
            ), LottieProperty.STROKE_COLOR, leftColor
        )
    }


    /**
     * Wraps exactly one of a view or a drawable so the apply functions work on either, and passing
     * neither or both throws IllegalArgumentException at construction.
     */
    class LottieTarget(val animationView: LottieAnimationView? = null, drawable: LottieDrawable? = null) {

        val drawable: LottieDrawable? = drawable

        init {
            if ((animationView == null && drawable == null) || (animationView != null && drawable != null)) {
                throw IllegalArgumentException("only one be not null")
            }
        }

        fun addValueCallback(
            keyPath: KeyPath, property: Int, callback: LottieValueCallback<Int>
        ) {
            // The view's addValueCallback returns Unit, which is non-null, so the elvis branch
            // runs only when animationView is null, and the drawable then receives the callback.
            animationView?.addValueCallback(keyPath, property, callback) ?: drawable?.addValueCallback(keyPath, property, callback)
        }
    }
}
