/*
 * Searches the account's net disk for keyword, optionally within path and filtered by type. The
 * result is delivered as FMNetDiskFileListResp. run fetches the token, calls the search API and
 * passes the response to doReport. Exceptions go to errorHandler.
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

class NetDiskSearchFileFMAT(
    account: GDAccount,
    val keyword: String,
    val path: String?,
    val type: String,
    identifier: TaskKey,
    delegate: TaskCallback
) : FreeMailRequest<FMNetDiskFileListResp>(identifier, account, delegate, 1, true, true) {
    override fun resume() {
        super.resume()
        operation = object : CancelableOperation() {
            override fun run() {
                super.run()
                try {
                    // path may be null and is sent unchanged. The token is read at run time, not
                    // when the request is built.
                    val token = freeMailToken()
                    val response = FreeMailService.getInstance().getFreeMailApi()
                        .requestNetDiskSearchFile(token.accessToken, keyword, path, type).execute()
                    doReport(response)
                } catch (e: Exception) {
                    errorHandler(e)
                }
            }
        }
        // Submitting the operation here is the only thing that starts the search.
        TaskManager.getInstance().executor.execute(operation)
    }
}
