/*
 * Matches UploadCompleteNode items and adds every match to the caller's deleteList, so one
 * filtering pass both selects nodes and collects them.
 */
package com.sina.mail.controller.transfer.upload

import com.chad.library.adapter.base.entity.node.BaseNode
import app.transfer.upload.node.UploadCompleteNode

class CompleteNodeFilter(private val deleteList: MutableList<BaseNode>) :
    (BaseNode) -> Boolean {
    override fun invoke(item: BaseNode): Boolean {
        val item1 = item is UploadCompleteNode
        if (item1) {
            deleteList.add(item)
        }

        return item1
    }
}
