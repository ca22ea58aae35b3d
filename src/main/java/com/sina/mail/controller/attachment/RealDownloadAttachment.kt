/*
 * Decides which body part must really be downloaded for an attachment. None is needed when the
 * attachment or its copy source is already cached: success is posted and its entry is dropped from
 * attachmentsByPkey. The uncached copy source is returned when there is one, and otherwise the
 * attachment itself.
 */
package com.sina.mail.controller.attachment

import androidx.lifecycle.MutableLiveData
import app.paging.state.WorkState
import app.paging.state.WorkStateSuccess
import com.sina.mail.MailApp
import com.sina.mail.model.dao.GDBodyPart
import com.sina.mail.model.dvo.SMException
import kotlin.jvm.internal.Ref

/**
 * Returns null when no download is needed; a non-null result is the part to fetch.
 */
internal suspend fun AttachmentViewModel.realDownloadAttachment(attachment: GDBodyPart, liveData: Ref.ObjectRef<MutableLiveData<WorkState<GDBodyPart>>>, attPkey: Long): GDBodyPart? {
    if (attachment.isCached) {
        // 附件已缓存
        liveData.element.postValue(WorkStateSuccess(attachment, null))
        attachmentsByPkey.remove(attPkey)
    } else if (attachment.copyFrom != null) {
        // 附件未缓存，存在CopyFrom属性
        val copyFrom = attachment.copyFrom!!
        val copyFromAtt = MailApp.getInstance().daoSession.gdBodyPartDao.load(copyFrom)
        when {
            copyFromAtt == null -> {
                // 数据库中查不到被CopyFrom的Att
                throw SMException.generateException(SMException.AT_ATTACHMENT_DOWNLOAD_FAULT)
            }
            copyFromAtt.isCached -> {
                // 被CopyFrom的Att已缓存，复制缓存文件到当前Att
                copyAttachmentFile(copyFromAtt, attachment)
                liveData.element.postValue(WorkStateSuccess(attachment, null))
                attachmentsByPkey.remove(attPkey)
            }
            else -> {
                // 被CopyFrom的Att未缓存，记录对应关系，返回被CopyFrom的Att去下载
                pkeyRedirects[copyFrom] = attPkey
                return copyFromAtt
            }
        }
    } else {
        // 附件未缓存，不存在CopyFrom属性，真正去下载此Att
        return attachment
    }
    return null
}
