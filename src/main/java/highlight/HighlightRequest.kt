package highlight

import androidx.annotation.ColorInt

/** A search keyword to mark in the list rows' texts, and the colour to mark it in. */
data class HighlightRequest(
    val keyword: String,
    @ColorInt val color: Int,
)
