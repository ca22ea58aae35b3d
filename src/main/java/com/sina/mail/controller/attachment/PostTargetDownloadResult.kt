/*
 * Wraps the view model's copyAttachmentById in two ways. The internal form calls it on the current
 * thread and returns its Boolean. The private extension calls it on the IO dispatcher, then posts
 * success to a LiveData.
 */
package com.sina.mail.controller.attachment

import androidx.lifecycle.MutableLiveData
import app.paging.state.WorkState
import app.paging.state.WorkStateSuccess
import com.sina.mail.model.dao.GDBodyPart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal fun postTargetDownloadResult(
    model: AttachmentViewModel,
    realDownloadingPkey: Long,
    targetAtt: GDBodyPart
): Boolean {
    return model.copyAttachmentById(realDownloadingPkey, targetAtt)
}

private suspend fun AttachmentViewModel.postTargetDownloadResult(
    liveData: MutableLiveData<WorkState<GDBodyPart>>,
    targetAtt: GDBodyPart,
    realDownloadingPkey: Long
) {
    withContext(Dispatchers.IO) {
        copyAttachmentById(realDownloadingPkey, targetAtt)
    }
    liveData.value = WorkStateSuccess(targetAtt, null)
}
