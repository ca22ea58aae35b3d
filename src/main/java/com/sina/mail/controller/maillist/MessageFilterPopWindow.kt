/*
 * Builds a wrap-content popup that lists filter option strings in a vertical RecyclerView with
 * size-1 dividers inset by the common margin. Each row shows its string and gets a
 * FilterOptionClickListener, so a tap delivers that string to onItemSelected. All setup runs in
 * init, so the window can be shown as soon as it is constructed.
 */
package com.sina.mail.controller.maillist

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sina.lib.common.adapter.SimpleDataBindingListAdapter
import com.sina.lib.common.widget.recyclerview.divider.HorizontalDividerItemDecoration
import com.sina.mail.databinding.ItemMessageFilterBinding
import com.sina.mail.databinding.LayoutMessageFilterPopBinding
import com.sina.mail.free.R

class MessageFilterPopWindow(activity: MessageListActivity2) : PopupWindow(activity) {

    companion object {
        const val DEFAULT_POSITION = 0
    }

    val context: Context = activity
    /**
     * Although lazy, it is first read in init, so inflation happens during construction.
     */
    private val binding by lazy { LayoutMessageFilterPopBinding.inflate(LayoutInflater.from(context)) }
    private val items = mutableListOf<String>()
    var onItemSelected: ((String) -> Unit)? = null

    var adapter: SimpleDataBindingListAdapter<String, ItemMessageFilterBinding>? = null

    init {
        contentView = binding.root
        contentView.setOnClickListener(androidx.navigation.DispatchingClickListener(this, 5))
        // A non-null background, combined with the outside-touchable and focusable flags set
        // below, lets a tap outside the popup dismiss it.
        setBackgroundDrawable(BitmapDrawable(activity.resources))
        binding.listView.apply {
            layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            // The list's own size does not depend on its contents, so item changes skip relaying
            // out the list itself.
            setHasFixedSize(true)
            val dividerBuilder = HorizontalDividerItemDecoration.Builder(activity)
            dividerBuilder.size(1)
            dividerBuilder.marginResId(R.dimen.commonMargin, R.dimen.commonMargin)
            dividerBuilder.colorResId(R.color.colorDividerNew)
            addItemDecoration(HorizontalDividerItemDecoration(dividerBuilder))
        }
        // Every row uses the same layout, and the non-null assertion throws if the inflated row
        // view has no data binding.
        adapter = SimpleDataBindingListAdapter(
                typedLayoutId = { R.layout.item_message_filter },
                onCreateBinding = { view, _ -> DataBindingUtil.bind<ItemMessageFilterBinding>(view)!! },
                onBind = { itemBinding: ItemMessageFilterBinding, item: String, _, _ ->
                    itemBinding.tvFilter.text = item
                    itemBinding.root.setOnClickListener(FilterOptionClickListener(this, item))
                }
        )
        binding.listView.adapter = adapter
        width = WindowManager.LayoutParams.WRAP_CONTENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = true
        isFocusable = true
    }
}
