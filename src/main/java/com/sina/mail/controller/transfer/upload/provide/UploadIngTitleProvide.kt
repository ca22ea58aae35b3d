/*
 * Draws the title row of the uploading section in a node-tree adapter using data binding. Each
 * view holder gets its binding and click handlers once, in onViewHolderCreated: the left click
 * toggles the row's expansion in the owning adapter, and the right and title clicks go to callback
 * and onCollapse. convert then only pushes the current node into that binding.
 */
package com.sina.mail.controller.transfer.upload.provide

import androidx.databinding.DataBindingUtil
import app.transfer.upload.node.UploadIngTitleNode
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sina.mail.databinding.ItemTransferListTitleBinding
import com.sina.mail.free.R
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider

class UploadIngTitleProvide : BaseNodeProvider() {

    /**
     * Read when a view holder is created, so it must be assigned before the adapter builds its
     * rows.
     */
    var callback : ((BaseNode) -> Unit)? = null
    var onCollapse : ((BaseNode) -> Unit)? = null

    /**
     * Finds the node's current position in the adapter and toggles it; does nothing while the
     * provider has no adapter.
     */
    private val titleClickListener : (BaseNode) -> Unit = { item ->
        getAdapter()?.let { adapter ->
            adapter.expandOrCollapse(adapter.getItemPosition(item))
        }
    }

    override val layoutId: Int = R.layout.item_transfer_list_title

    override val itemViewType: Int = 0

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        DataBindingUtil.getBinding<ItemTransferListTitleBinding>(helper.itemView)?.apply {
            if (item is UploadIngTitleNode) {
                setItem(item)
            }
            executePendingBindings()
        }
    }

    override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        super.onViewHolderCreated(viewHolder, viewType)
        // Each apply returns the binding so the chain continues; if bind yields null, no handlers
        // are set.
        DataBindingUtil.bind<ItemTransferListTitleBinding>(viewHolder.itemView)?.apply {
            setOnLeftClick(titleClickListener)
        }?.apply {
            setOnRightClick(callback)
        }?.apply {
            setOnTitleClick(onCollapse)
        }
    }
}
