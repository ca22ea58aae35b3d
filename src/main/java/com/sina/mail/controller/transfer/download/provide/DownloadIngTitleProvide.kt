package com.sina.mail.controller.transfer.download.provide

import androidx.databinding.DataBindingUtil
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sina.mail.controller.transfer.BaseSinaProvider
import com.sina.mail.databinding.ItemTransferListTitleBinding
import com.sina.mail.free.R

class DownloadIngTitleProvide : BaseSinaProvider() {

    var clickOneListener: ((BaseNode) -> Unit)? = null
    var clickTwoListener: ((BaseNode) -> Unit)? = null
    /**
     * Right-click handler: finds the clicked node's position and passes it to N. It does nothing
     * when the adapter is null, and uses position 0 if the lookup gives null.
     */
    val _clickTitle = {it:BaseNode->
        val downloadAdapter = downloadAdapter
        if (downloadAdapter != null) {
            val position = this.downloadAdapter?.n(it) ?: 0
            downloadAdapter.N(position)
        }
    }

    override val itemViewType: Int
        get() = 0

    override val layoutId: Int
        get() = R.layout.item_transfer_list_title

    override fun convert(holder: BaseViewHolder, item: BaseNode) {
        val binding =
            DataBindingUtil.getBinding<ItemTransferListTitleBinding>(holder.itemView)

        if (binding != null) {
            binding.item = item
            //处理完数据需要马上更新界面
            binding.executePendingBindings()
        }
    }

    override fun onViewHolderCreated(viewHolder: BaseViewHolder, position: Int) {

        val binding: ItemTransferListTitleBinding? = DataBindingUtil.bind(viewHolder.itemView)
        //点击一些事件
        binding?.onRightClick = _clickTitle
        // These listeners are copied once per holder, so both must be set before the list first
        // creates rows.
        binding?.onLeftClick = clickOneListener
        binding?.onTitleClick = clickTwoListener
    }
}
