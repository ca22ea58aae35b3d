/*
 * A predicate that is true for UploadIngContentNode items and appends each match to the caller's
 * deleteList. An item tested twice is appended twice.
 */
package com.sina.mail.controller.transfer.upload

import com.sina.mail.controller.transfer.TransferItem
import app.upload.model.UploadIngContentNode

internal class UploadingNodeCollector(private val deleteList: MutableList<TransferItem>) :
    (TransferItem)-> Boolean {
    override fun invoke(item: TransferItem): Boolean {
        val uploading = item is UploadIngContentNode
        if(uploading) {
            deleteList.add(item)
        }
        return uploading
    }
}
