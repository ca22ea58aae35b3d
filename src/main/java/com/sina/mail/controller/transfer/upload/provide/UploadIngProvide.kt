/*
 * Binds the rows of uploads still in progress, view type 1, with the same binding lookup and
 * editMode-based offset as the finished rows. The swipe buttons of each row are rebuilt on every
 * bind from the state of its netDiskFile, and the upload task is pushed into the binding.
 */
package com.sina.mail.controller.transfer.upload.provide

import android.util.TypedValue
import androidx.databinding.DataBindingUtil
import com.sina.mail.controller.transfer.TransferItem
import app.upload.model.UploadIngContentNode
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sina.lib.common.ext.setVariableIfChanged
import com.sina.lib.common.widget.SwipeLayout
import com.sina.mail.MailApp
import com.sina.mail.controller.transfer.BaseSinaProvider
import com.sina.mail.databinding.ItemUploadIngLayoutBinding
import com.sina.mail.free.R
import com.sina.mail.vdiskuploader.VUState

class UploadIngProvide : BaseSinaProvider() {

    override fun itemViewType(): Int = 1

    override fun layoutId(): Int = R.layout.item_upload_ing_layout

    override fun bindBinding(holder: BaseViewHolder) {
        // onItemClick is passed by value when the holder is created, so it must be assigned before
        // the adapter creates holders. A later assignment does not reach holders already made, and
        // a null passed here stays null for them.
        DataBindingUtil.bind<ItemUploadIngLayoutBinding>(holder.itemView)?.setActionHandler(onItemClick)
    }

    var onItemClick: ((TransferItem) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: Any?) {
        // Any item that is not a TransferItem throws ClassCastException here.
        item as TransferItem
        val binding = DataBindingUtil.getBinding<ItemUploadIngLayoutBinding>(holder.itemView)
        if (binding != null) {
            if (item is UploadIngContentNode) {
                binding.item = item
                setVariableIfChanged(binding, 53, item.fileName, binding.fileName)
                setVariableIfChanged(binding, 28, item.sizeText, binding.fileSize)
                setVariableIfChanged(binding, 79, item.iconRes, binding.payload)
                setVariableIfChanged(binding, 35, imgOptions.value, binding.requestOptions)
                val swipeLayout = binding.swipeLayout
                bindSwipeCallback(swipeLayout, item)
                swipeLayout.swipeable = true
                swipeLayout.isChecked = item.expanded
                val nds = item.netDiskFile
                // Rebuilt on each bind so a recycled row never keeps a reload button from an
                // earlier failed item. Reload comes first and only for VUState.Failed; delete is
                // always added.
                val swipeButtons = mutableListOf<SwipeLayout.SwipeButton>()
                if (nds is VUState.Failed){
                    swipeButtons.add(SwipeLayout.SwipeButton("reload", R.drawable.ic_bottom_reload, R.color.swipeMenuUnselected, R.color.mail_list_more_bg))
                }
                swipeButtons.add(SwipeLayout.SwipeButton("delete", R.drawable.ic_bottom_delete, R.color.swipeMenuUnselected, R.color.mail_list_delete_bg))
                swipeLayout.setButtons(swipeButtons)

                setVariableIfChanged(binding, 86, item.netDiskFile, binding.uploadTask)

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
                // Example: 15 dp is 30 px at density 2.0, and 11.25 px at density 0.75, which
                // rounds to 11. Only a result of 0 is bumped to 1.
                if (progress == 0) progress = 1
                binding.progress = progress
            }
            binding.executePendingBindings()
        }
    }
}
