/*
 * Binds the title row of the finished-uploads section, view type 3, filling the binding only for
 * an UploadCompleteTitleNode.
 */
package com.sina.mail.controller.transfer.upload.provide

import androidx.databinding.DataBindingUtil
import app.adapter.NodeAdapterProvider
import com.sina.mail.controller.transfer.TransferItem
import app.upload.model.UploadCompleteTitleNode
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sina.mail.databinding.ItemTransferListTitleBinding
import com.sina.mail.free.R

class UploadTitleProvide : NodeAdapterProvider() {

    override fun itemViewType(): Int = 3

    override fun layoutId(): Int = R.layout.item_transfer_list_title

    override fun bindBinding(holder: BaseViewHolder) {
        // onItemClick is copied into the binding's onItemLongClick when the holder is created, so
        // it must be set before that, and the same lambda then serves as the long-click handler.
        DataBindingUtil.bind<ItemTransferListTitleBinding>(holder.itemView)?.onItemLongClick = onItemClick
    }

    var onItemClick: ((TransferItem) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: Any?) {
        item as TransferItem
        val binding = DataBindingUtil.getBinding<ItemTransferListTitleBinding>(holder.itemView)
        if (binding != null) {
            if (item is UploadCompleteTitleNode) {
                binding.item = item
            }
            binding.executePendingBindings()
        }
    }
}
