/*
 * Saves a file given by id into the account's net disk through the saveAs API and tracks progress
 * on an uploader task. The task state is set to 1 before the request, to 3 on success and to 4 on
 * any failure, and the outcome comes back as an AdLoadState.
 */
package com.sina.mail.newcore.repo

import com.sina.mail.controller.netdisk.upload.NetDiskUploader
import com.sina.mail.core.SMException
import com.sina.mail.fmcore.FMAccount
import com.sina.mail.fmcore.rest.RequestKeyTag
import com.sina.mail.newcore.rest.AppApiManager
import loadstate.AdLoadState
import loadstate.LoadError

class NetDiskRepo {

    suspend fun saveOthersNetDiskFile(
        account: FMAccount, fileId: String, name: String, parentId: String?, taskId: Long
    ): AdLoadState<Boolean> {
        return try {
            NetDiskUploader.updateState(taskId, 1)

            val response = AppApiManager.netDiskApi.saveAs(
                account.getAccountKey(), RequestKeyTag.Email(account.email),
                fileId, name, parentId
            )
            // A nonzero code is thrown here so that the catch below handles it the same way as a
            // network error, setting state 4 and returning a LoadError.
            if (response.code != 0) {
                throw SMException("上传失败")
            }
            NetDiskUploader.updateState(taskId, 3)
            AdLoadState.success(true)
        } catch (e: Throwable) {
            NetDiskUploader.updateState(taskId, 4)
            LoadError(null, SMException(cause = e))
        }
    }
}
