package com.sina.mail.controller.transfer.download.provide

import androidx.databinding.DataBindingUtil
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sina.mail.controller.transfer.BaseSinaProvider
import com.sina.mail.databinding.ItemTransferListTitleBinding
import com.sina.mail.free.R

class DownloadIngTitleProvide : BaseSinaProvider() {

    var clickOneListener: ((BaseNode) -> Unit)? = null
    var clickTitleListener: ((BaseNode) -> Unit)? = null
    /** Told of the row a touch starts on (TitleTouchListener). */
    var onItemTouch: ((BaseNode) -> Unit)? = null
    /**
     * The count's click handler: expands or collapses the clicked title. It does nothing when the adapter
     * is null.
     */
    val _clickTitle = {it:BaseNode->
        val downloadAdapter = getDownloadAdapter()
        if (downloadAdapter != null) {
            val position = downloadAdapter.getItemPosition(it)
            downloadAdapter.expandOrCollapse(position)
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
            binding.setItem(item)
            //处理完数据需要马上更新界面
            binding.executePendingBindings()
        }
    }

    override fun onViewHolderCreated(viewHolder: BaseViewHolder, position: Int) {

        val binding: ItemTransferListTitleBinding? = DataBindingUtil.bind(viewHolder.itemView)
        //点击一些事件: the title's left (its count, with the arrow) folds it, the right 全部删除 deletes
        binding?.setOnLeftClick(_clickTitle)
        // These listeners are copied once per holder, so both must be set before the list first
        // creates rows.
        binding?.setOnRightClick(clickOneListener)
        binding?.setOnTitleClick(clickTitleListener)
    }
}
