package com.sina.mail.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.sina.mail.databinding.LayoutSearchHistoryItemBinding
import com.sina.mail.free.R

class SearchHistoryItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    interface OnHistoryActionListener {

        fun onHistoryClick(history: String, item: SearchHistoryItemView)

        fun onHistoryDelete(history: String, item: SearchHistoryItemView)

    }

    var listener: OnHistoryActionListener? = null

    /**
     * Inflated without attaching and then added by hand, so the first setHistory call adds the row
     * view. The binding root is that child, not this view.
     */
    private val binding by lazy {
        val inflateView = LayoutInflater.from(context)
        inflateView.inflate(R.layout.layout_search_history_item, this, false).run {
            addView(this)
            LayoutSearchHistoryItemBinding.bind(this)
        }
    }

    /**
     * Row taps report a click and the delete icon reports a deletion, both with this history
     * string and this view. Repeated calls rebind in place without inflating again.
     */
    fun setHistory(history: String) {
        binding.apply {
            tvHistory.text = history
            // The listener is read at tap time, so setOnBtnClickListener may be called before or
            // after setHistory.
            root.setOnClickListener { listener?.onHistoryClick(history, this@SearchHistoryItemView) }
            ivDelete.setOnClickListener { listener?.onHistoryDelete(history, this@SearchHistoryItemView) }
        }
    }

    fun setOnBtnClickListener(listener: OnHistoryActionListener?) {
        this.listener = listener
    }
}
