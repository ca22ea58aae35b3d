package com.sina.mail.controller.transfer.upload.provide

import androidx.databinding.DataBindingUtil
import app.transfer.upload.node.UploadIngTitleNode
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sina.mail.databinding.ItemTransferListTitleBinding
import com.sina.mail.free.R
import e.a.a.a.a.k.c.b
import e.a.a.a.a.m.a

class UploadIngTitleProvide : a() {

    var onExpand : ((b) -> Unit)? = null
    var onCollapse : ((b) -> Unit)? = null

    private val titleClickListener : (b) -> Unit = { item ->
        k()?.let { adapter ->
            adapter.N(k()?.n(item) ?: 0)
        }
    }

    override fun d(): Int = R.layout.item_transfer_list_title

    override fun c(): Int = 0

    override fun a(helper: BaseViewHolder, item: b) {
        DataBindingUtil.getBinding<ItemTransferListTitleBinding>(helper.itemView)?.apply {
            // Other item types leave the binding's previous item in place on a reused holder.
            if (item is UploadIngTitleNode) {
                this.item = item
            }
            // Forces the binding to apply now, so a recycled row never shows the old title.
            executePendingBindings()
        }
    }

    override fun j(viewHolder: BaseViewHolder, viewType: Int) {
        super.j(viewHolder, viewType)
        // If bind returns null, the safe calls skip all three listeners and the row stays
        // unclickable.
        DataBindingUtil.bind<ItemTransferListTitleBinding>(viewHolder.itemView)?.apply {
            onLeftClick = titleClickListener
        }?.apply {
            onRightClick = onExpand
        }?.apply {
            onTitleClick = onCollapse
        }
    }
}
