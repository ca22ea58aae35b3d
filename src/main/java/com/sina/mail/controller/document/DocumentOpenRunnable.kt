/*
 * Opens a file in one of two ways, chosen by the type code. Code 0 loads a plain-text file into
 * the text viewer's reader view, with FileLoadCallback told of the outcome. Any other code
 * resolves an attachment's local file and passes its path, guessed MIME type and identity to
 * AttachmentOpener.
 */
package com.sina.mail.controller.document

import com.sina.mail.controller.maillist.MessageListActivity2
import com.sina.mail.core.SMUuidWithAccount
import com.sina.mail.newcore.attachment.AttachmentModel
import com.sina.mail.util.AttachmentOpener
import mime.MimeTypes
import java.io.File

class DocumentOpenRunnable<T1 : Any?, T2 : Any?>(val data1: T1, val data2: T2, val tyoe: Int) : Runnable {
    override fun run() {
        when (tyoe) {

            0 ->  {
                val activity = data1 as TxtViewerActivity
                val file = data2 as File
                val textView = activity.binding.hwTxtPlayReaderView

                val path = file.absolutePath
                // Posting defers the load onto the view's message queue, so it runs after work
                // already pending there.
                textView.post { textView.loadTxtFile(path, FileLoadCallback(activity)) }
            }

            else -> {
                val attachmentModel = data1 as AttachmentModel
                val activity = data2 as MessageListActivity2

                val att = attachmentModel.attachment

                val attFile = att.getFile(false)
                val path = attFile.absolutePath

                AttachmentOpener.openAttachment(
                    activity,
                    path, MimeTypes.getMimeType(attFile),
                    SMUuidWithAccount(att.localPath, att.uuid)
                )
            }
        }
    }
}
