/*
 * Queues one download per uncached attachment through the shared download manager, in list order;
 * an empty list queues nothing.
 */
package com.sina.mail.newcore.message

import com.sina.mail.controller.netdisk.download.attDownloader
import com.sina.mail.core.AttachmentEntity
import com.sina.mail.core.transfer.download.DownloadManager

class SuspendUntilInlineCachedDownloadLambda(private val notCachedAtts: List<AttachmentEntity>) {

    suspend operator fun invoke() {
        notCachedAtts.forEach { att ->
            DownloadManager.enqueue(attDownloader(att), true)
        }
    }

}
