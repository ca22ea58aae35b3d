/*
 * Requests a download URL for one net disk file, typed as FMNetDiskDownLoadUrl. The file is
 * identified by path, optionally by fid, and by filePwd when the file needs a password. run
 * fetches the account token, sends the request and gives the response to doReport. Exceptions go
 * to errorHandler.
 */
package com.sina.mail.model.asyncTransaction.http

import app.task.CancelableOperation
import app.task.TaskCallback
import app.task.TaskKey
import app.task.TaskManager
import app.push.request.FreeMailRequest
import app.mail.net.FreeMailService
import com.sina.mail.model.dao.GDAccount
import com.sina.mail.model.dvo.gson.FMNetDiskDownLoadUrl

class NetDiskDownLoadUrlFMAT(
    account: GDAccount,
    val path: String,
    val fid: String?,
    val filePwd: String?,
    identifier: TaskKey,
    delegate: TaskCallback?
) : FreeMailRequest<FMNetDiskDownLoadUrl>(identifier, account, delegate, 1, true, true) {
    override fun resume() {
        super.resume()
        operation = object : CancelableOperation() {
            override fun run() {
                super.run()
                try {
                    // Both nullable values, fid and filePwd, are handed to the API exactly as
                    // received.
                    val token = freeMailToken()
                    val response = FreeMailService.getInstance().getFreeMailApi()
                        .requestNetDiskDownloadUrl(token.accessToken, path, fid, filePwd).execute()
                    doReport(response)
                } catch (e: Exception) {
                    errorHandler(e)
                }

            }
        }
        // operation is assigned just above. The executor therefore receives the operation built in
        // this call, and resume itself never calls run.
        TaskManager.getInstance().executor.execute(operation)
    }
}
