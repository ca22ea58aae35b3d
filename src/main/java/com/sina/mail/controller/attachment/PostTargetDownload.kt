/*
 * Runs the view model's copyAttachmentById for the two parts on the IO dispatcher, then reports
 * success with the target part through the given LiveData.
 */
package com.sina.mail.controller.attachment

import androidx.lifecycle.MutableLiveData
import app.paging.state.WorkState
import app.paging.state.WorkStateSuccess
import com.sina.mail.model.dao.GDBodyPart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun postTargetDownload(
    model: AttachmentViewModel,
    liveData: MutableLiveData<WorkState<GDBodyPart>>,
    targetAtt: GDBodyPart,
    realDownloadingPkey: Long
) {
    withContext(Dispatchers.IO) {
        model.copyAttachmentById(realDownloadingPkey, targetAtt)
    }

    // Set once the IO block returns; the copy's Boolean result is not checked.
    liveData.value = WorkStateSuccess(targetAtt, null)
}
