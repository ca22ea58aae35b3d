/*
 * Colors parts of a Lottie animation from the theme, through a delegate that targets either an
 * animation view or a bare drawable. Layers under "Tint" get one color for both fill and stroke,
 * and "Fill" items under "HighLight" get the surface color.
 */
package app.widget.anim

import android.content.Context
import androidx.core.content.ContextCompat
import com.sina.lib.common.ext.resolveAttrResId
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback
import com.sina.lib.common.R

object LottieTint {
    class LottieDelegate(
        private val animationView: LottieAnimationView? = null,
        private val lottieDrawable: LottieDrawable? = null
    ) {
        init {
            // Exactly one of the two targets must be given, and passing both or neither throws
            // IllegalArgumentException.
            require((animationView != null && lottieDrawable == null)
                || (animationView == null && lottieDrawable != null)) { "only one be not null" }
        }

        fun <T> addValueCallback(keyPath: KeyPath, property: T, callback: LottieValueCallback<T>) {
            // The view call returns Unit, which is non-null, so the drawable is used only when
            // there is no view.
            animationView?.addValueCallback(keyPath, property, callback)
                ?: lottieDrawable?.addValueCallback(keyPath, property, callback)
        }
    }

    /**
     * Tints the "Tint" layers with colorPrimary and the "HighLight" fill with colorSurface.
     */
    @JvmStatic
    fun applyThemeTint(context: Context, lottie: LottieDelegate) {
        // The theme attribute is first resolved to a color resource id, then to a color.
        val themeColor: Int = context.theme.resolveAttrResId(R.attr.colorPrimary)
            .let { themeColorId -> ContextCompat.getColor(context, themeColorId) }
        val backgroundContrastColor: Int = context.theme.resolveAttrResId(R.attr.colorSurface)
            .let { color -> ContextCompat.getColor(context, color) }
        val choiceColorCallback: LottieValueCallback<Int> = LottieValueCallback(themeColor)
        val endColorCallback: LottieValueCallback<Int> = LottieValueCallback(backgroundContrastColor)
        // The "**" wildcard matches every descendant of the Tint layer, so all its fills and
        // strokes take the primary color.
        lottie.addValueCallback(KeyPath("Tint", "**"), LottieProperty.COLOR, choiceColorCallback)
        lottie.addValueCallback(KeyPath("Tint", "**"), LottieProperty.STROKE_COLOR, choiceColorCallback)
        lottie.addValueCallback(KeyPath("HighLight", "**", "Fill"), LottieProperty.COLOR, endColorCallback)
    }

    @JvmStatic
    fun applyDisabledTint(context: Context, lottie: LottieDelegate) {
        // Uses the same callbacks as applyThemeTint, but the tint color is a fixed color resource
        // rather than colorPrimary.
        val disabledColor = ContextCompat.getColor(context, R.color.checkboxUnable)
        val disableBackgroundColor = context.theme.resolveAttrResId(R.attr.colorSurface)
            .let { color -> ContextCompat.getColor(context, color) }
        val choiceColorCallback = LottieValueCallback(disabledColor)
        val endColorCallback = LottieValueCallback(disableBackgroundColor)
        lottie.addValueCallback(KeyPath("Tint", "**"), LottieProperty.COLOR, choiceColorCallback)
        lottie.addValueCallback(KeyPath("Tint", "**"), LottieProperty.STROKE_COLOR, choiceColorCallback)
        lottie.addValueCallback(KeyPath("HighLight", "**", "Fill"), LottieProperty.COLOR, endColorCallback)
    }
}
