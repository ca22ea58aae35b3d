package com.sina.mail.controller.attachment

import com.sina.mail.model.dao.GDBodyPart

internal fun postTargetDownloadResult(
    model: AttachmentViewModel,
    realDownloadingPkey: Long,
    targetAtt: GDBodyPart
): Boolean {
    // Runs on the caller's thread and returns the copy's result unchanged.
    return model.copyAttachmentById(realDownloadingPkey, targetAtt)
}
