/*
 * Passes every download-state emission for the attachment to a DownloadStateCollector bound to
 * this activity and scope, suspending while it collects.
 */
package com.sina.mail.controller.attachment

import com.sina.mail.core.AttachmentEntity
import kotlinx.coroutines.CoroutineScope

/**
 * 收集任务变化
 */
private suspend fun AttachmentStoreActivity.collectAttachmentDownload(
        attachment: AttachmentEntity, scope: CoroutineScope) {
    attachmentViewModel.observeDownload(attachment).collect(DownloadStateCollector(this, scope))
}
