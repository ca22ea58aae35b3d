/*
 * Handles the bottom sheet's "delete" action for a completed upload by deleting it through the net
 * disk or VDisk uploader, then removing it from the fragment's adapter.
 */
package com.sina.mail.controller.transfer.upload

import app.upload.model.UploadCompleteNode
import com.sina.mail.controller.netdisk.upload.NetDiskUploader
import com.sina.mail.controller.readmail.ReadMailAttBottomSheetDialog
import com.sina.mail.vdiskuploader.VDiskUploader

class UploadItemActionListener(
    val item: UploadCompleteNode,
    val fragment: UploadFragment
): ReadMailAttBottomSheetDialog.FunItemListener {

    override fun onFunItemClick(funItem: ReadMailAttBottomSheetDialog.FunItem) {
        if (funItem.key == "delete") {
            if (item.isNetDiskFile) {
                NetDiskUploader.deleteByKeys(listOf(item.data.key))
            } else {
                // toLong() throws NumberFormatException if the label is not numeric.
                VDiskUploader.delete(item.getLabel().toLong())
            }
            fragment.adapter.remove(item)
        }
    }

}
