/*
 * A predicate that is true for UploadCompleteNode items and appends each match to the caller's
 * deleteList, so one pass both selects and records them.
 */
package com.sina.mail.controller.transfer.upload

import com.sina.mail.controller.transfer.TransferItem
import app.upload.model.UploadCompleteNode

internal class CompleteNodeCollector(private val deleteList: MutableList<TransferItem>) :
    (TransferItem)-> Boolean {
    override fun invoke(item: TransferItem): Boolean {
        val complete = item is UploadCompleteNode
        if(complete) {
            deleteList.add(item)
        }
        return complete
    }
}
