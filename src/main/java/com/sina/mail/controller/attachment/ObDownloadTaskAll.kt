/*
 * Builds one combined work-state list from two task sets, matching the first set against the first
 * body-part list and the second against the second.
 */
package com.sina.mail.controller.attachment

import app.download.DownloadTask
import attachment.AttachmentModel
import app.paging.state.WorkState
import com.sina.mail.model.dao.GDBodyPart

internal suspend fun obDownloadTaskAll(
    model: AttachmentViewModel,
    sinaTasks: List<DownloadTask>,
    imapTasks: List<DownloadTask>,
    sinaBodyPartList: List<GDBodyPart>,
    imapBodyPartLis: List<GDBodyPart>
): List<WorkState<AttachmentModel>> {
    val list = mutableListOf<WorkState<AttachmentModel>>()
    sinaTasks.forEach {
        AttachmentViewModel.handleDownloadTask(model, it, sinaBodyPartList, list)
    }
    // This set runs after the first, so its states follow the first set's states in the returned
    // list.
    imapTasks.forEach {
        AttachmentViewModel.handleDownloadTask(model, it, imapBodyPartLis, list)
    }
    return list
}
