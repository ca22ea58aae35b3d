/*
 * Looks up shared net-disk file info for the account. resume queues a cancelable operation that
 * gets the account token, posts shareJson to requestNetFileSharedInfo, and passes the executed
 * response to doReport. Exceptions are routed to errorHandler, and the response is typed as
 * FMNetDiskFileListResp.
 */
package com.sina.mail.model.asyncTransaction.http

import app.mail.net.FreeMailService
import app.push.request.FreeMailRequest
import app.task.CancelableOperation
import app.task.TaskCallback
import app.task.TaskKey
import app.task.TaskManager
import com.sina.mail.model.dao.GDAccount
import com.sina.mail.model.dvo.freemail.FMNetDiskFileListResp

class RequestNetFileSharedInfoFMAT(
        account: GDAccount, val messageId: Long, val noAttBodyHtml: String, val shareJson: String, val isRefresh: Boolean,
        identifier: TaskKey, delegate: TaskCallback)
    : FreeMailRequest<FMNetDiskFileListResp>(identifier, account, delegate, 1, true, true) {

    override fun resume() {
        super.resume()

        operation = object : CancelableOperation() {
            override fun run() {
                super.run()
                try {
                    val token = freeMailToken()
                    // shareJson is passed as a plain string and is not parsed or checked before
                    // sending.
                    val call = FreeMailService.getInstance().getFreeMailApi().requestNetFileSharedInfo(token.accessToken, shareJson)
                    doReport(call.execute())
                } catch (e: Exception) {
                    errorHandler(e)
                }
            }
        }
        TaskManager.instance.executor.execute(operation)
    }
}
