/*
 * Renders the title row of the transfer list through data binding. The binding is created once per
 * view holder, and the click callback is attached there. Each bind sets the item only when the
 * node is an UploadCompleteTitleNode, then flushes pending bindings.
 */
package app.transfer.provider

import androidx.databinding.DataBindingUtil
import app.transfer.upload.node.UploadCompleteTitleNode
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sina.mail.controller.transfer.BaseSinaProvider
import com.sina.mail.databinding.ItemTransferListTitleBinding
import com.sina.mail.free.R
import com.chad.library.adapter.base.entity.node.BaseNode

class TransferTitleProvider: BaseSinaProvider() {

    override val itemViewType: Int get() = 3
    override val layoutId: Int get() = R.layout.item_transfer_list_title

    /**
     * Read only in onViewHolderCreated, so it must be assigned before the list creates holders.
     * Holders created earlier keep the old value.
     */
    var callback: ((BaseNode) -> Unit)? = null

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        DataBindingUtil.getBinding<ItemTransferListTitleBinding>(helper.itemView)?.apply {
            if (item is UploadCompleteTitleNode) {
                setItem(item)
            }
            executePendingBindings()
        }
    }

    override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        DataBindingUtil.bind<ItemTransferListTitleBinding>(viewHolder.itemView)?.apply {
            setOnTitleClick(callback)
        }
    }
}
