/*
 * Holds data-binding observables for one attachment row, covering name, size, progress, state
 * flags, paths and icon, next to the attachment model they describe.
 */
package com.sina.mail.controller.readmail

import androidx.databinding.ObservableField
import com.sina.mail.free.R
import com.sina.mail.newcore.attachment.AttachmentModel

/**
 * 附件 UI Observables
 */
class AttachmentObservables {
    val fileName = ObservableField("")
    val fileSize = ObservableField(0L)
    val progress = ObservableField(0f)
    val isChecked = ObservableField(false)
    val isLoading = ObservableField(false)
    val canOpen = ObservableField(false)
    val canSave = ObservableField(false)
    val canDownload = ObservableField(false)
    val canSend = ObservableField(false)
    val mimeType = ObservableField("")
    val filePath = ObservableField("")
    val iconImageRes = ObservableField(R.drawable.ic_file_lock)
    val isEncrypted = ObservableField(false)
    /**
     * This is a plain property, not an observable. Assigning it notifies no bound view, so the
     * fields above have to be set separately.
     */
    var attachment: AttachmentModel? = null
}
