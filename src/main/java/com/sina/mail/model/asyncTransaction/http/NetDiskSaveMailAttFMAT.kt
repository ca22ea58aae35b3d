/*
 * Copies a mail attachment, identified by mailAttId, into the account's net disk folder toPath
 * under the file name name. run fetches the account token, sends the save call and gives the
 * response to doReport. Exceptions are passed to errorHandler.
 */
package com.sina.mail.model.asyncTransaction.http

import app.task.CancelableOperation
import app.task.TaskCallback
import app.task.TaskKey
import app.task.TaskManager
import app.push.request.FreeMailRequest
import app.mail.net.FreeMailService
import com.sina.mail.model.dao.GDAccount

class NetDiskSaveMailAttFMAT(
    account: GDAccount,
    val mailAttId: String,
    val name: String,
    val toPath: String,
    identifier: TaskKey,
    delegate: TaskCallback
) : FreeMailRequest<Any>(identifier, account, delegate, 1, true, true) {
    override fun resume() {
        super.resume()
        operation = object : CancelableOperation() {
            override fun run() {
                super.run()
                try {
                    // An exception from the token lookup is caught by the same handler as a failed
                    // request.
                    val token = freeMailToken()
                    val response = FreeMailService.getInstance().getFreeMailApi()
                        .saveMailAttToNetDisk(token.accessToken, mailAttId, name, toPath).execute()
                    doReport(response)
                } catch (e: Exception) {
                    errorHandler(e)
                }
            }
        }
        TaskManager.getInstance().executor.execute(operation)
    }
}
