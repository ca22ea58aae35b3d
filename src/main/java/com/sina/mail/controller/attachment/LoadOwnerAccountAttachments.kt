/*
 * Returns AttachmentModel wrappers for the origin attachments whose message folder is present, not
 * local, and owned by the given account, matched by pkey.
 */
package com.sina.mail.controller.attachment

import app.account.AttachmentProxy
import attachment.AttachmentModel
import com.sina.mail.model.dao.GDAccount

/**
 * 加载指定account的附件列表，根据account pkey 进行过滤。
 */
internal fun loadOwnerAccountAttachments(account: GDAccount): List<AttachmentModel> {

    val allAttachments = AttachmentProxy.getInstance().fetchAllOriginAttachments()

    // filter: skip parts without a folder or in the local folder
    val filterAttachments = allAttachments.filter {
        val folder = it.message?.folder
        val localDefinedType = folder == null || folder.standardType == "local"
        // Reached only for a present, non-local folder.
        val ownerAccount = if (localDefinedType) null else it.message.folder.account
        val ownerShip =
            ownerAccount != null && account.pkey.equals(ownerAccount.pkey)
        !localDefinedType && ownerShip
    }

    // transform
    val filterAttachmentList = filterAttachments.map {
        // Every kept part belongs to this account, so the argument's Sina flag applies to each.
        AttachmentModel(it, account.isSinaEmailAccount)
    }

    return filterAttachmentList
}
