/*
 * Appends two spaces to a label and puts a tinted arrow image over the last space. `isShow` picks
 * which arrow drawable is used.
 */
package app.taskcenter.item

import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import app.text.span.OffsetImageSpan
import com.sina.mail.free.R

/**
 * 展开的箭头
 */
fun setArrowText(view: TextView, str: String, isShow: Boolean) {
    val context = view.context
    // A constant resource id, so it is never null and the tint is applied whenever the drawable
    // loads.
    val color: Int? = R.color.textColorPrimary

    val builder = SpannableStringBuilder(str)
    builder.append("  ")

    val drawable: Drawable?
    if (isShow) {
        // `mutate` keeps the tint from changing other users of the same drawable resource.
        drawable = ContextCompat.getDrawable(context, R.drawable.ic_transfer_arrow)?.mutate()
        // Sized to the drawable's minimum dimensions so the image span has non-zero bounds.
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        if (color != null && drawable != null)
            DrawableCompat.setTintList(drawable, ContextCompat.getColorStateList(context, color))
    } else {
        drawable = ContextCompat.getDrawable(context, R.drawable.transfer_arrow_rotate)?.mutate()
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        if (color != null && drawable != null)
            DrawableCompat.setTintList(drawable, ContextCompat.getColorStateList(context, color))
    }

    // Covers only the second appended space and keeps the first as a gap. For "Done" the text
    // becomes "Done  " (length 6), and the span is [5,6).
    builder.setSpan(
        drawable?.let { OffsetImageSpan(it) },
        str.length + 1,
        builder.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    view.text = builder
}
