/*
 * Once a Lottie composition loads, gives it to both the checked and the unchecked animation of a
 * LottieCheckBox and applies the primary-surface tint to each.
 */
package app.lottie

import android.content.Context

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieListener
import com.sina.lib.common.widget.lottie.LottieCheckBox
import com.sina.lib.common.widget.lottie.LottieTint

class CheckBoxResultListener(
    val owner: LottieCheckBox,
    val context: Context,
) : LottieListener<LottieComposition> {
    override fun onResult(composition: LottieComposition) {
        val checkedDrawable = owner.checkedAnimation
        // Both states share one composition object, so a single load serves both drawables.
        checkedDrawable.setComposition(composition)
        val uncheckedDrawable = owner.uncheckedAnimation
        uncheckedDrawable.setComposition(composition)
        LottieTint.applyPrimarySurfaceTint(context, LottieTint.LottieTarget(drawable = uncheckedDrawable))
        LottieTint.applyPrimarySurfaceTint(context, LottieTint.LottieTarget(drawable = checkedDrawable))
        // Invalidation comes last so the check box redraws only after both drawables have their
        // composition and tint.
        owner.invalidate()
    }
}
