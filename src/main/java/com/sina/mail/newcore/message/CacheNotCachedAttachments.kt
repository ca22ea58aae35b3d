/*
 * Queues every given attachment with the download manager for caching, one enqueue call per
 * attachment, in list order.
 */
package com.sina.mail.newcore.message

import com.sina.mail.controller.netdisk.download.downloadInfoOf
import com.sina.mail.core.Attachment
import com.sina.mail.core.transfer.download.DownloadManager

internal fun cacheNotCachedAttachments(notCachedAtts: List<Attachment>) {
    notCachedAtts.forEach { att ->
        DownloadManager.enqueue(att.downloadInfoOf(), caching = true)
    }
}
