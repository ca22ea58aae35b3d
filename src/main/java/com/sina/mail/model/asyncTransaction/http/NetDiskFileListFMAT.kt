/*
 * Lists net disk entries under path, filtered by type, and delivers the result as
 * FMNetDiskFileListResp. resume hands the executor an operation that gets the account token, calls
 * the file-list API and passes the response to doReport. Exceptions go to errorHandler.
 */
package com.sina.mail.model.asyncTransaction.http

import app.task.CancelableOperation
import app.task.TaskCallback
import app.task.TaskKey
import app.task.TaskManager
import app.push.request.FreeMailRequest
import app.mail.net.FreeMailService
import com.sina.mail.model.dao.GDAccount
import com.sina.mail.model.dvo.freemail.FMNetDiskFileListResp

class NetDiskFileListFMAT(
    val path: String,
    val type: String,
    identifier: TaskKey,
    account: GDAccount,
    delegate: TaskCallback
) :
    FreeMailRequest<FMNetDiskFileListResp>(identifier, account, delegate, 1, true, true) {
    override fun resume() {
        super.resume()
        operation = object : CancelableOperation() {
            override fun run() {
                super.run()
                try {
                    // The token comes from the superclass at run time. It is fetched fresh each
                    // time the operation executes.
                    val token = freeMailToken()
                    val response =  FreeMailService.getInstance().getFreeMailApi()
                        .requestNetDiskFileList(token.accessToken, path, type).execute()
                    doReport(response)
                } catch (e: Exception) {
                    errorHandler(e)
                }
            }
        }
        // resume is what starts the work: the request runs only after this line submits it.
        TaskManager.getInstance().executor.execute(operation)
    }
}
