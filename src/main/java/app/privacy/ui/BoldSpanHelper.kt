/*
 * Sets a bold StyleSpan over [start, end) of the builder; with EXCLUSIVE_EXCLUSIVE, text inserted
 * at either edge stays unbolded, and out-of-range indices make setSpan throw.
 */
package app.privacy.ui

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan

class BoldSpanHelper {

    var callback : (() -> Unit)? = null

    /**
     * 应用加粗 SpannableString 样式
     */
    fun applyBoldSpan(protocolBuilder: SpannableStringBuilder, start: Int, end: Int) {
        protocolBuilder.setSpan(
            StyleSpan(Typeface.BOLD),
            start, end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}
