/*
 * Maps each body part's key to the part whose data is really downloaded. That is the stored part
 * it was copied from when that part loads, and otherwise the part itself. The map is then
 * published on the main thread.
 */
package com.sina.mail.controller.attachment

import androidx.lifecycle.MutableLiveData
import com.sina.mail.MailApp
import com.sina.mail.model.dao.GDBodyPart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun getRealDownloadBodyParts(bodyPartList: List<GDBodyPart>, realDownloadBodyParts: MutableMap<Long, GDBodyPart>, liveData: MutableLiveData<MutableMap<Long, GDBodyPart>>) {
    for (bodyPart in bodyPartList) {
        if (bodyPart.copyFrom != null) {
            // The database load runs on the caller's dispatcher; only the LiveData assignment
            // below switches to Main, as setting value requires.
            val copyFromBodyPart = MailApp.getInstance().daoSession.gdBodyPartDao.load(bodyPart.copyFrom!!)
            if (copyFromBodyPart != null) {
                realDownloadBodyParts[bodyPart.pkey] = copyFromBodyPart
            } else {
                realDownloadBodyParts[bodyPart.pkey] = bodyPart
            }
        } else {
            realDownloadBodyParts[bodyPart.pkey] = bodyPart
        }
    }
    withContext(Dispatchers.Main) {
        liveData.value = realDownloadBodyParts
    }
}
