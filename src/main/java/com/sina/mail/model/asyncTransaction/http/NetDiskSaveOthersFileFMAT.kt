/*
 * Saves a file another user shared, identified by fid with an optional password, into toPath.
 * Progress is recorded in NetDiskUploader under uploadKey. The state is set to 1 before the
 * request and to 4 after an exception. It is set to 3 when the superclass calls
 * afterResponseSuccess.
 */
package com.sina.mail.model.asyncTransaction.http

import app.task.CancelableOperation
import app.task.TaskCallback
import app.task.TaskKey
import app.task.TaskManager
import app.push.request.FreeMailRequest
import app.mail.net.FreeMailService
import com.sina.mail.controller.netdisk.upload.NetDiskUploader
import com.sina.mail.model.dao.GDAccount

class NetDiskSaveOthersFileFMAT(
    account: GDAccount,
    val fid: String,
    val toPath: String,
    val password: String?,
    val fileMame: String,
    val uploadKey: Long,
    identifier: TaskKey,
    delegate: TaskCallback
) : FreeMailRequest<Any>(identifier, account, delegate, 1, true, true) {

    /**
     * The superclass handling runs first, and only then is the entry marked 3.
     */
    override fun afterResponseSuccess(data: Any?) {
        super.afterResponseSuccess(data)
        NetDiskUploader.updateState(uploadKey, 3.toByte())
    }

    override fun resume() {
        super.resume()
        operation = object : CancelableOperation() {
            override fun run() {
                super.run()
                try {
                    // This is written before the token is fetched. A failed token lookup therefore
                    // moves the entry from 1 to 4.
                    NetDiskUploader.updateState(uploadKey, 1.toByte())
                    val token = freeMailToken()
                    val response = FreeMailService.getInstance().getFreeMailApi()
                        .saveOthersNetDiskFile(token.accessToken, fid, toPath, password).execute()
                    doReport(response)
                } catch (e: Exception) {
                    errorHandler(e)
                    // This runs after errorHandler, so the entry becomes 4 only once the error has
                    // been reported.
                    NetDiskUploader.updateState(uploadKey, 4.toByte())
                }
            }
        }
        TaskManager.getInstance().executor.execute(operation)
    }
}
