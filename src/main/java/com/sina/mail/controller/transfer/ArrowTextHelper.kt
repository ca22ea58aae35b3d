/*
 * Appends an arrow icon after a text view's string. A flag picks one of two drawables, which is
 * mutated, sized to its minimum bounds and tinted, then drawn as an image span over trailing
 * spaces.
 */
package com.sina.mail.controller.transfer

import android.text.SpannableStringBuilder
import android.text.Spanned
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.sina.mail.free.R
import com.sina.mail.view.OffsetImageSpan

object ArrowTextHelper {
    /**
     * 在 TextView 文本后面追加一个箭头图标
     */
    @JvmStatic
    fun setTextWithArrow(view: AppCompatTextView, text: String, osIsWindows: Boolean) {
        val ctx = view.context
        // Nullable resource id; the tint blocks below run only when it is non-null, which it
        // always is here.
        val tintColor: Int? = R.color.textColorPrimary
        val drawable = if (osIsWindows) {
            // mutate() keeps the bounds and tint from changing the drawable shared by other users
            // of the resource.
            AppCompatResources.getDrawable(ctx, R.drawable.ic_expend_arrow)?.mutate()?.apply {
                setBounds(0, 0, minimumWidth, minimumHeight)
            }?.also {
                tintColor?.let { tintRes ->
                    DrawableCompat.setTintList(it, ContextCompat.getColorStateList(ctx, tintRes))
                }
            }
        } else {
            AppCompatResources.getDrawable(ctx, R.drawable.transfer_thin_arrow_rotate)?.mutate()
                ?.apply {
                    setBounds(0, 0, minimumWidth, minimumHeight)
                }?.also {
                    tintColor?.let { tintRes ->
                        DrawableCompat.setTintList(it, ContextCompat.getColorStateList(ctx, tintRes))
                    }
                }
        }

        val builder = SpannableStringBuilder(text)
        builder.append("  ")

        // The span covers only the second added space. For text "abc" the builder is "abc  ", so
        // the icon spans 4 to 5, leaving one plain space as a gap.
        builder.setSpan(
            drawable?.let {
                OffsetImageSpan(it)
            },
            text.length + 1,
            builder.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        view.text = builder
    }
}
