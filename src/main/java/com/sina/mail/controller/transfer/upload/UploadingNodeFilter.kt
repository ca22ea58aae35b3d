/*
 * Matches UploadIngContentNode items and appends each match to the supplied deleteList. The same
 * predicate call both filters the node and records it for deletion.
 */
package com.sina.mail.controller.transfer.upload

import com.chad.library.adapter.base.entity.node.BaseNode
import app.transfer.upload.node.UploadIngContentNode

class UploadingNodeFilter(private val deleteList: MutableList<BaseNode>) :
    (BaseNode) -> Boolean {
    override fun invoke(item: BaseNode): Boolean {
        val isUploading = item is UploadIngContentNode
        if (isUploading) {
            deleteList.add(item)
        }

        return isUploading
    }
}
