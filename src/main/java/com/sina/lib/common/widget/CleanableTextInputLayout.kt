package com.sina.lib.common.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputLayout

/**
 * A text input layout whose end icon clears the text, unless its layout gives another end icon.
 */
open class CleanableTextInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.textInputStyle
) : TextInputLayout(context, attrs, defStyleAttr) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    init {
        if (endIconMode == END_ICON_NONE) {
            endIconMode = END_ICON_CLEAR_TEXT
        }
    }
}
