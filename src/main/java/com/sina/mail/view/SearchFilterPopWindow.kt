/*
 * A dropdown popup that lists search folder options, separated by dividers, with a mark beside the
 * selected one. The window owns the adapter. A row tap goes from the adapter's listener to the
 * window's selectListener and then closes the popup. Before showing, the window copies its
 * selectedOption, or the first item if none, into the adapter and rebinds when it changed.
 * PopupStateListener hears onShow and onDismiss around these calls.
 */
package com.sina.mail.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sina.lib.common.widget.recyclerview.divider.HorizontalDividerItemDecoration
import com.sina.mail.controller.search.SearchFolderItem
import com.sina.mail.databinding.ItemSearchSpinnerLayoutBinding
import com.sina.mail.databinding.PopSearchLayoutBinding
import com.sina.mail.free.R

class SearchFilterPopWindow(val context: Context, marginStart: Int?) :
    PopupWindow() {

    /**
     * Inflated without a parent, so the root gets no layout params from a container; the window
     * sets its width and height itself.
     */
    private val binding: PopSearchLayoutBinding by lazy {
        PopSearchLayoutBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.pop_search_layout, null, false)
        )
    }

    val adapter: SearchFilterPopAdapter by lazy {
        SearchFilterPopAdapter()
    }

    interface OnFilterSelectedListener {
        fun onFilterSelected(item: SearchFolderItem)
    }

    interface PopupStateListener {
        fun onShow()
        fun onDismiss()
    }

    var dismissListener: PopupStateListener? = null
    var selectListener: OnFilterSelectedListener? = null
    var selectedOption: SearchFolderItem? = null
    var options: List<SearchFolderItem> = emptyList()

    init {
        contentView = binding.root
        // Focusable plus outside touchable lets a tap outside close the popup.
        isOutsideTouchable = true
        isFocusable = true
        width = ConstraintLayout.LayoutParams.MATCH_PARENT
        height = ConstraintLayout.LayoutParams.WRAP_CONTENT
        binding.recyclerview.apply {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            addItemDecoration(
                HorizontalDividerItemDecoration(
                    HorizontalDividerItemDecoration.Builder(context).apply {
                        size(1)
                        marginResId(R.dimen.commonMargin, R.dimen.commonMargin)
                        colorResId(R.color.colorDividerNew)
                    }
                )
            )
        }
        // The adapter forwards the clicked item to the window's listener and then dismisses, so
        // each pick closes the popup.
        adapter.selectListener = object : SearchFilterPopAdapter.OnFilterOptionClickListener {
            override fun onFilterSelected(item: SearchFolderItem) {
                this@SearchFilterPopWindow.selectListener?.onFilterSelected(item)
                dismiss()
            }
        }
        adapter.marginStart = marginStart
        binding.recyclerview.adapter = adapter
    }

    class SearchFilterPopAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        var selectListener: OnFilterOptionClickListener? = null
        var selectedOption: SearchFolderItem? = null
        var marginStart: Int? = null

        /**
         * Rows are drawn from this list; callers must notify the adapter after changing it.
         */
        val items: ArrayList<SearchFolderItem> = arrayListOf()

        class SearchFilterPopItemHolder(val binding: ItemSearchSpinnerLayoutBinding) :
            RecyclerView.ViewHolder(binding.root) {

            companion object {

                const val DEFAULT_VALUE = 0

            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): RecyclerView.ViewHolder {
            val binding = ItemSearchSpinnerLayoutBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_search_spinner_layout, parent, false)
            )
            return SearchFilterPopItemHolder(binding)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            if (holder is SearchFilterPopItemHolder) {
                holder.binding.apply {
                    spinnerText.text = item.label
                    // The check mark shows only on the row that isSameItem reports equal to
                    // selectedOption; every other row is reset to GONE because holders are reused.
                    if (selectedOption != null && item.isSameItem(selectedOption!!)) {
                        arrowIcon.visibility = View.VISIBLE
                    } else {
                        arrowIcon.visibility = View.GONE
                    }
                    root.setOnClickListener {
                        selectListener?.onFilterSelected(item)
                    }
                    // Inside the params' apply, marginStart names the params field, hence the
                    // qualified read of the adapter's value; null leaves the layout's own margin.
                    if (marginStart != null) {
                        spinnerText.apply {
                            layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                                marginStart = this@SearchFilterPopAdapter.marginStart!!
                            }
                        }
                    }
                }
            }
        }

        override fun getItemCount() = items.size
        interface OnFilterOptionClickListener {

            fun onFilterSelected(item: SearchFolderItem)

        }

    }

    override fun dismiss() {
        // Notified before the window closes, on every call that reaches dismiss, including a row
        // pick.
        dismissListener?.onDismiss()
        super.dismiss()
    }

    override fun showAsDropDown(anchor: View?) {
        dismissListener?.onShow()
        adapter.apply {
            // Inside apply, the bare selectedOption is the adapter's. Example: window selection
            // null, items A and B, adapter selection null gives target A, so the adapter marks A
            // and rebinds all rows; an adapter already on A skips the rebind.
            val target = this@SearchFilterPopWindow.selectedOption ?: items.firstOrNull()
            target?.let { current ->
                val need = (selectedOption == null || !selectedOption!!.isSameItem(current))
                if (need) {
                    selectedOption = current
                    notifyDataSetChanged()
                }
            }
        }
        super.showAsDropDown(anchor)
    }
}
