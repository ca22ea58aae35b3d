package com.sina.mail.view

import android.content.Context
import android.util.AttributeSet
import com.sina.mail.controller.compose.addresstag.FlowLayout

/**
 * Flow layout for search history entries. It starts non-focusable, even in touch mode.
 */
class SearchHistoryFlowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FlowLayout(context, attrs, defStyleAttr) {

    /**
     * Stored here for the items the screen adds; this class passes it to no item itself.
     */
    var btnClickListener: SearchHistoryItemView.OnHistoryActionListener? = null

    init {
        isFocusable = false
        isFocusableInTouchMode = false
    }

    val items = arrayListOf<Any>()
    fun setOnBtnClickListener(listener: SearchHistoryItemView.OnHistoryActionListener) {
        this.btnClickListener = listener
    }
}
