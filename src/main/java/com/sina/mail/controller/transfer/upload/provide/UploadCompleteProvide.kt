/*
 * Binds the rows of finished uploads, view type 4, in a list driven by the BaseViewHolder adapter.
 * bindBinding attaches the data binding once per item view, and convert looks it up again for each
 * item, filling it only when the item is an UploadCompleteNode. The swipe layout's opened state
 * follows editMode, and a click on the icon is handed to onItemClick.
 */
package com.sina.mail.controller.transfer.upload.provide

import android.util.TypedValue
import androidx.databinding.DataBindingUtil
import com.sina.mail.controller.transfer.TransferItem
import app.upload.model.UploadCompleteNode
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sina.lib.common.ext.setVariableIfChanged
import com.sina.mail.MailApp
import com.sina.mail.controller.transfer.BaseSinaProvider
import com.sina.mail.databinding.ItemUploadCompleteLayoutBinding
import com.sina.mail.free.R

class UploadCompleteProvide : BaseSinaProvider() {

    override fun itemViewType(): Int = 4

    override fun layoutId(): Int = R.layout.item_upload_complete_layout

    override fun bindBinding(holder: BaseViewHolder) {
        DataBindingUtil.bind<ItemUploadCompleteLayoutBinding>(holder.itemView)
    }

    /**
     * Read when the icon is clicked rather than when the row is bound, so assigning it after rows
     * exist still takes effect.
     */
    var onItemClick: ((UploadCompleteNode) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: Any?) {
        // Throws ClassCastException for anything that is not a TransferItem; other TransferItem
        // types leave the binding unfilled but still flush pending bindings below.
        item as TransferItem
        val binding = DataBindingUtil.getBinding<ItemUploadCompleteLayoutBinding>(holder.itemView)
        if (binding != null) {
            if (item is UploadCompleteNode) {
                binding.item = item
                setVariableIfChanged(binding, 53, item.fileName, binding.fileName)
                setVariableIfChanged(binding, 28, item.sizeText, binding.fileSize)
                setVariableIfChanged(binding, 80, item.dateText, binding.message)
                setVariableIfChanged(binding, 79, item.iconRes, binding.payload)
                setVariableIfChanged(binding, 35, imgOptions.value, binding.requestOptions)
                val swipeLayout = binding.swipeLayout
                bindSwipeCallback(swipeLayout, item)
                swipeLayout.swipeable = true
                swipeLayout.isChecked = item.expanded
                swipeLayout.setOpened(editMode)

                val icon = binding.icon
                icon.setOnClickListener { onItemClick?.invoke(item) }
                // dp to px, rounded half away from zero
                var progress = if (editMode) {
                    val px = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 55f,
                        MailApp.getInstance().resources.displayMetrics
                    )
                    (if (px >= 0f) px + 0.5f else px - 0.5f).toInt()
                } else {
                    val px = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 15f,
                        MailApp.getInstance().resources.displayMetrics
                    )
                    (if (px >= 0f) px + 0.5f else px - 0.5f).toInt()
                }
                // Example: 55 dp at density 1.5 is 82.5 px, which rounds to 83. A result of 0 is
                // raised to 1, so the value is never zero.
                if (progress == 0) progress = 1
                binding.progress = progress
            }
            binding.executePendingBindings()
        }
    }
}
