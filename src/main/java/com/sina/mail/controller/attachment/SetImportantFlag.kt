/*
 * Sets or clears the collected mark on all given attachments on the IO dispatcher, then posts a
 * success carrying a bare Any() to the LiveData.
 */
package com.sina.mail.controller.attachment

import androidx.lifecycle.MutableLiveData
import app.account.AttachmentProxy
import app.paging.state.WorkState
import app.paging.state.WorkStateSuccess
import com.sina.mail.model.dao.GDBodyPart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun setImportantFlag(
    liveData: MutableLiveData<WorkState<Any>>,
    attachments: List<GDBodyPart>,
    add: Boolean
) {
    withContext(Dispatchers.IO) {
        AttachmentProxy.getInstance().setCollectedAll(attachments, add)
    }

    val result = WorkStateSuccess<Any>(Any(), null)

    // Posted after the update finishes, on the caller's context.
    liveData.value = result
}
