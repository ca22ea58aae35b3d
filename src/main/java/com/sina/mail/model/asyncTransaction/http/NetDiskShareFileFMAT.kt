/*
 * Shares net disk files described by the caller-built shareJson string. The response is typed as
 * FMNetDiskFileListResp. run gets the account token, sends the share call and passes the response
 * to doReport. Exceptions go to errorHandler.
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

class NetDiskShareFileFMAT(
    account: GDAccount,
    val shareJson: String,
    identifier: TaskKey,
    delegate: TaskCallback
) : FreeMailRequest<FMNetDiskFileListResp>(identifier, account, delegate, 1, true, true) {

    override fun resume() {
        super.resume()
        operation = object : CancelableOperation() {
            override fun run() {
                super.run()
                try {
                    // shareJson is sent as the caller formed it. Nothing in this class checks or
                    // parses it.
                    val token = freeMailToken()
                    val response = FreeMailService.getInstance().getFreeMailApi()
                        .shareNetDiskFile(token.accessToken, shareJson).execute()
                    doReport(response)
                } catch (e: Exception) {
                    errorHandler(e)
                }
            }
        }
        // The operation assigned above is what runs, so resume must finish before any request is
        // made.
        TaskManager.getInstance().executor.execute(operation)
    }
}
