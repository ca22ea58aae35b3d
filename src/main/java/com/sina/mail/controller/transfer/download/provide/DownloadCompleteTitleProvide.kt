package com.sina.mail.controller.transfer.download.provide

import androidx.databinding.DataBindingUtil
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sina.mail.controller.transfer.BaseSinaProvider
import com.sina.mail.databinding.ItemTransferListTitleBinding
import com.sina.mail.free.R

/**
 * Title provider for item type 3. The handlers below are bound to each row once, when its holder
 * is created.
 */
class DownloadCompleteTitleProvide : BaseSinaProvider() {

    var clickOneListener: ((BaseNode) -> Unit)? = null
    /**
     * Title click flips edit mode on the provider the adapter returns for type 4. If the adapter
     * is null or that provider is not a BaseSinaProvider, the click does nothing.
     */
    var _clickTwo: ((BaseNode) -> Unit)? = {
        val downloadAdapter = getDownloadAdapter()
        if (downloadAdapter != null) {
            //切换类型为 4 的内容项的编辑状态
            val provide =
                (downloadAdapter.getItemProvider(4) as? BaseSinaProvider)
            val editMode = provide?.editMode ?: false
            provide?.setEditMode(!editMode)
        }
    }

    override val itemViewType: Int
        get() = 3

    override val layoutId: Int
        get() = R.layout.item_transfer_list_title

    override fun convert(holder: BaseViewHolder, item: BaseNode) {
        // Null when the holder was never bound in onViewHolderCreated. The row is then left as it
        // was.
        val binding: ItemTransferListTitleBinding? = DataBindingUtil.getBinding(holder.itemView)
        if (binding != null) {
            binding.setItem(item)
            //处理完数据需要马上更新界面
            binding.executePendingBindings()
        }
    }

    override fun onViewHolderCreated(viewHolder: BaseViewHolder, position: Int) {
        val binding: ItemTransferListTitleBinding? = DataBindingUtil.bind(viewHolder.itemView)
        // Listeners are copied into the binding here, so clickOneListener must be assigned before
        // rows are created. Later assignments don't reach existing rows.
        // The right 全部删除 deletes them all, as on the upload tab's titles.
        binding?.setOnRightClick(clickOneListener)
        binding?.setOnTitleClick(_clickTwo)
    }
}
