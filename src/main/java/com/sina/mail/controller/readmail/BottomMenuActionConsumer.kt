/*
 * Handles taps on the read-mail bottom menu by acting on the attachments selected in the
 * activity's list, then leaving selection mode. The menu key chooses download, send or net-disk
 * upload. Unknown keys do nothing and keep the selection.
 */
package com.sina.mail.controller.readmail

import androidx.core.util.Consumer
import com.sina.lib.common.widget.BottomMenuBar
import com.sina.mail.newcore.attachment.AttachmentViewModel

class BottomMenuActionConsumer(val activity: ReadMailActivity) : Consumer<BottomMenuBar.MenuItem> {

    override fun accept(it: BottomMenuBar.MenuItem) {
        // toList takes a snapshot before setAttachmentSelectionMode(false) runs. A null adapter or
        // an empty selection returns early and stays in selection mode.
        val selectedAttachments = activity.attListAdapter?.selectedAttachments?.toList()
        if (selectedAttachments.isNullOrEmpty()) return
        when (it.key) {
            "download" -> {
                selectedAttachments.forEach { attachment ->
                    activity.attachmentViewModel.startDownload(attachment.attachment)
                }
                activity.setAttachmentSelectionMode(false)
            }
            "send" -> {
                // Sending is posted to run 200 ms later on the bottom menu view, while selection
                // mode ends at once. If bottomMenuBar is null, nothing is sent.
                activity.bottomMenuBar?.postDelayed({ activity.sendAttachments(selectedAttachments) }, 200)
                activity.setAttachmentSelectionMode(false)
            }
            "saveToNetDisk" -> {
                activity.uploadAttachmentsToNetDisk(selectedAttachments)
                activity.setAttachmentSelectionMode(false)
            }
        }
    }

}
