/*
 * Converts dp values to whole pixels with the context's display metrics, through two equivalent
 * entry points (the nested PixelConverter and the static dpToPx) that round the same way.
 */
package app.util

import android.content.Context
import android.util.Size
import android.util.TypedValue
import androidx.annotation.Dimension

object Dimens {
    var size: Size? = null

    object PixelConverter {
        fun dpToPixels(context: Context, @Dimension(unit = Dimension.DP) dpVal: Float): Int {
            if (dpVal == 0f) return 0
            val newVal = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, context.resources.displayMetrics)
            return roundPreservingSign(dpVal, newVal)
        }

        /**
         * Rounds half away from zero, but never lets a nonzero input collapse to 0. At density 1,
         * 0.3dp gives 0.8, which truncates to 0, so 1 is returned; -0.3dp returns -1.
         */
        fun roundPreservingSign(origVal: Float, newVal: Float): Int {
            var valInt = (if (newVal >= 0) newVal + 0.5f else newVal - 0.5f).toInt()
            if (valInt == 0) {
                return if (origVal > 0) 1 else -1
            }
            return valInt
        }
    }

    @JvmStatic
    fun dpToPx(context: Context, @Dimension(unit = Dimension.DP) dpVal: Float): Int {
        if (dpVal == 0f) return 0
        val newVal = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, context.resources.displayMetrics)
        return (if (newVal >= 0) (newVal + 0.5f).toInt() else (newVal - 0.5f).toInt()).let { if (it == 0) (if (dpVal > 0) 1 else -1) else it/*保持正负号*/ }
    }

}
