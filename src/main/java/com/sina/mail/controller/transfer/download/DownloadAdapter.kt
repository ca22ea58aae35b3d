/*
 * Drives a sectioned download list with a downloading title over its content rows and a completed
 * title over completed rows, each kind drawn by its own provider. getItemType maps each node class
 * to the view type its provider serves. The removal methods take nodes out of the flat data list,
 * notify the view and then re-bind the title rows. removeDownloadingNode chains removeChildNode
 * and removeParentNode, so a downloading section left with no rows also loses its title.
 */
package com.sina.mail.controller.transfer.download

import app.download.model.DownloadCompleteNode
import app.download.model.DownloadCompleteTitleNode
import app.download.model.DownloadIngContentNode
import app.download.model.DownloadIngTitleNode
import app.transfer.download.complete.ui.DownloadCompleteProvider
import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode
import com.sina.mail.controller.transfer.download.provide.DownloadCompleteTitleProvide
import com.sina.mail.controller.transfer.download.provide.DownloadIngContentProvide
import com.sina.mail.controller.transfer.download.provide.DownloadIngTitleProvide

class DownloadAdapter : BaseNodeAdapter() {

    /**
     * Widened to public so code outside the adapter can look up a provider by view type.
     */
    public override fun getItemProvider(viewType: Int) = super.getItemProvider(viewType)

    val ingNodes: MutableList<DownloadIngContentNode>
    val tempNodes: MutableList<DownloadIngContentNode>

    init {
        // Title providers are added as full-span, so in a grid each title takes a whole row.
        addFullSpanNodeProvider(DownloadIngTitleProvide())
        addNodeProvider(DownloadIngContentProvide())
        addFullSpanNodeProvider(DownloadCompleteTitleProvide())
        addNodeProvider(DownloadCompleteProvider())
        ingNodes = mutableListOf()
        tempNodes = mutableListOf()
    }

    /**
     * Each provider's item type must match these numbers (0, 1, 3, 4); any other node class gets
     * -1.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        return when (val node = data[position]) {
            is DownloadIngTitleNode -> 0
            is DownloadIngContentNode -> 1
            is DownloadCompleteTitleNode -> 3
            is DownloadCompleteNode -> 4
            else -> -1
        }
    }

    fun removeChildNode(parent: BaseNode, node: BaseNode) {
        val index = data.indexOf(node)
        // When the node is the last row, it is removed from its parent's children (only for a
        // BaseExpandNode parent) and from the flat list, with a single removal notice. Other rows
        // go through nodeRemoveData.
        if (index == data.size - 1) {
            val children = parent.childNode
            if (children != null && parent is BaseExpandNode) {
                children.remove(node)
            }
            data.remove(node)
            notifyItemRemoved(index)
        } else {
            nodeRemoveData(parent, node)
        }
        // Each refresh returns early when its title is not in data, so calling both is harmless
        // when a section is missing.
        refreshIngTitle()
        refreshCompleteTitle()
    }

    fun removeParentNode(node: BaseNode) {
        val index = data.indexOf(node)
        // For the last row, notifyDataSetChanged redraws every row, titles included, so no
        // separate title refresh is needed on this branch.
        if (index == data.size - 1) {
            data.removeAt(index)
            notifyDataSetChanged()
        } else {
            remove(node)
            refreshIngTitle()
            refreshCompleteTitle()
        }
    }

    /**
     * Only rows present in the flat data list are scanned, and they are returned in display order.
     */
    fun selectedCompleteNodes(): List<DownloadCompleteNode> {
        val list = mutableListOf<DownloadCompleteNode>()
        data.forEach {
            if (it is DownloadCompleteNode && it.selected) {
                list.add(it)
            }
        }
        return list
    }

    fun refreshCompleteTitle() {
        // Only the first completed title is re-bound.
        val node = data.firstOrNull { it is DownloadCompleteTitleNode } ?: return
        val index = data.indexOf(node)
        if (index >= 0) {
            notifyItemChanged(index)
        }
    }

    fun refreshIngTitle() {
        val node = data.firstOrNull { it is DownloadIngTitleNode } ?: return
        val index = data.indexOf(node)
        if (index >= 0) {
            notifyItemChanged(index)
        }
    }

    /**
     * Example: with a title, one content row and a completed section, deleting that row leaves no
     * DownloadIngContentNode in data, so the downloading title is removed as well.
     */
    fun removeDownloadingNode(deleteNode: DownloadIngContentNode) {
        // 1. delete
        data.firstOrNull { it is DownloadIngTitleNode }?.let {
            removeChildNode(it,deleteNode)
        }

        // 2. refresh ui
        val content = data.firstOrNull { it is DownloadIngContentNode }
        if (content == null) {
            data.firstOrNull { it is DownloadIngTitleNode }?.let {
                removeParentNode(it)
            }
        }
    }
}
