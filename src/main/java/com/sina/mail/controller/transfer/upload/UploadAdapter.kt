/*
 * Holds the upload transfer list, registering four row providers and mapping each node class to a
 * view type. The removal helpers take a row out and then re-notify both title rows, so their bound
 * content redraws. removeUploadNode takes a content node from under the uploading title. If no
 * uploading content rows remain, it then removes that title as well.
 */
package com.sina.mail.controller.transfer.upload

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode
import app.transfer.upload.node.UploadCompleteNode
import app.transfer.upload.node.UploadCompleteTitleNode
import app.transfer.upload.node.UploadIngContentNode
import app.transfer.upload.node.UploadIngTitleNode
import app.transfer.provider.TransferTitleProvider
import app.transfer.provider.UploadCompleteProvider
import app.transfer.provider.UploadingProvider
import com.sina.mail.controller.transfer.upload.provide.UploadIngTitleProvide

@Suppress("MemberVisibilityCanBePrivate")
class UploadAdapter : BaseNodeAdapter() {

    /**
     * Widened to public so code outside the adapter can look up a provider by view type.
     */
    public override fun getItemProvider(viewType: Int) = super.getItemProvider(viewType)

    /**
     * The first provider is registered as full-span, so its rows take the whole width in a grid
     * layout.
     */
    init {
        addFullSpanNodeProvider(UploadIngTitleProvide())
        addNodeProvider(UploadingProvider())
        addNodeProvider(TransferTitleProvider())
        addNodeProvider(UploadCompleteProvider())
    }

    val primaryNodes: MutableList<UploadIngContentNode> = mutableListOf()
    val secondaryNodes: MutableList<UploadIngContentNode> = mutableListOf()

    /**
     * These numbers must match the providers' itemViewType values. Any unrecognised node gets -1.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        val b = data[position]
        return when {
            b is UploadIngTitleNode -> 0
            b is UploadIngContentNode -> 1
            b is UploadCompleteTitleNode -> 3
            b is UploadCompleteNode -> 4
            else -> -1
        }
    }

    /**
     * parent：父节点
     * child：要移除的子节点
     */
    fun removeNodeChild(parent: BaseNode, child: BaseNode) {
        val i = data.indexOf(child)
        // When the child is the last row, it is removed by hand and one row removal is notified.
        // The parent's child list is only edited if the parent is a BaseExpandNode. Every other
        // position goes through nodeRemoveData.
        if (i == data.size - 1) {
            // The child's position is read before removal, because notifyItemRemoved needs the
            // index it had.
            parent.childNode?.let { pList ->
                if (parent is BaseExpandNode) {
                    if (pList.contains(child))
                        pList.remove(child)
                }
            }
            data.remove(child)
            this.notifyItemRemoved(i)
        } else {
            nodeRemoveData(parent, child)
        }

        // Both title rows are re-notified after every removal so they rebind with the changed
        // list.
        refreshTitleItem()
        refreshCompleteItem()
    }

    fun removeNodeAndRefresh(item: BaseNode) {
        val i = data.indexOf(item)
        // When the item is the last row, it is dropped directly and the whole list is re-notified,
        // which also rebinds the titles. Any other row goes through remove and then the two
        // explicit title refreshes.
        if (i >= 0 && i == data.size - 1) {
            data.remove(item)
            this.notifyDataSetChanged()
        } else {
            remove(item)
            refreshTitleItem()
            refreshCompleteItem()
        }
    }

    fun refreshCompleteItem() {
        val completeTitleNodeData =
            data.firstOrNull { it is UploadCompleteTitleNode } ?: return
        val indexOf2 = data.indexOf(completeTitleNodeData)
        if (indexOf2 >= 0) {
            this.notifyItemChanged(indexOf2)
        }
    }

    fun refreshTitleItem() {
        val uploadIngTitleNodeData =
            data.firstOrNull { it is UploadIngTitleNode } ?: return
        val indexOf1 = data.indexOf(uploadIngTitleNodeData)
        if (indexOf1 >= 0) {
            this.notifyItemChanged(indexOf1)
        }
    }

    fun removeUploadNode(deleteNode: UploadIngContentNode) {
        //移除与更新一些标题
        val uploadTitle = data.firstOrNull { it is UploadIngTitleNode }
        if (uploadTitle != null) {
            removeNodeChild(uploadTitle, deleteNode)
        }

        // This check runs after the removal, so it sees the list without deleteNode.
        val nodeData = data.firstOrNull { it is UploadIngContentNode }
        if (nodeData == null) {
            val uploadIngTitle = data.firstOrNull { it is UploadIngTitleNode }
            if (uploadIngTitle != null) {
                removeNodeAndRefresh(uploadIngTitle)
            }
        }
    }
}
