/*
 * Loads a body part by pkey on the IO dispatcher and wraps it as an AttachmentModel. It then posts
 * either success or a download-fault failure to the view model's result LiveData, back on the
 * calling context.
 */
package com.sina.mail.controller.attachment

import app.paging.state.WorkStateFailed
import app.paging.state.WorkStateSuccess
import attachment.AttachmentModel
import com.sina.mail.MailApp
import com.sina.mail.model.dvo.SMException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun postAllDownload(
    model: AttachmentViewModel,
    pkey: Long?
) {
    val downloadedAttachment = withContext(Dispatchers.IO) {
        val daoSession = MailApp.getInstance().daoSession

        val attachment = daoSession.gdBodyPartDao.load(pkey)
        // When no row matches, the block yields null, which becomes the failure state carrying
        // pkey.
        if (attachment != null) {
            AttachmentModel(
                attachment,
                attachment.message.folder.account?.isSinaEmailAccount ?: false
            )
        } else null
    }

    val result =
        downloadedAttachment?.let { WorkStateSuccess(downloadedAttachment, null) }
            ?: WorkStateFailed<AttachmentModel>(SMException.generateException(SMException.AT_ATTACHMENT_DOWNLOAD_FAULT), pkey)

    model.resultLiveData.value = result
}
