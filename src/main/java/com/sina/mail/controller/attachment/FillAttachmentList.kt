/*
 * Appends to the given list an AttachmentModel for each origin attachment held in a non-local
 * folder; the list is not cleared first.
 */
package com.sina.mail.controller.attachment

import app.account.AttachmentProxy
import attachment.AttachmentModel

internal fun fillAttachmentList(filterAttachmentList: MutableList<AttachmentModel>) {
    val allAttachments = AttachmentProxy.getInstance().fetchAllOriginAttachments()
    allAttachments.forEach {
        val folder = it?.message?.folder
        if (folder == null || folder.standardType == "local") {
            // 过滤去除本地的文件夹
        }
        else {
            val accountAttachment = AttachmentModel(
                it,
                folder.account?.isSinaEmailAccount ?: false
            )
            filterAttachmentList.add(accountAttachment)
        }
    }
}
