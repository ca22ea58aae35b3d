/*
 * Creates a folder called name under path on the account's net disk. resume runs the superclass
 * setup, then builds an operation that fetches the account token, sends the create-folder call and
 * passes the response to doReport. Any exception goes to errorHandler instead.
 */
package com.sina.mail.model.asyncTransaction.http

import app.task.CancelableOperation
import app.task.TaskCallback
import app.task.TaskKey
import app.task.TaskManager
import app.push.request.FreeMailRequest
import app.mail.net.FreeMailService
import com.sina.mail.model.dao.GDAccount

class NetCreateFolderFMAT(
    val path: String,
    val name: String,
    identifier: TaskKey,
    account: GDAccount,
    delegate: TaskCallback
) :
    FreeMailRequest<Any>(identifier, account, delegate, 1, true, true) {
    override fun resume() {
        super.resume()
        operation = object : CancelableOperation() {
            override fun run() {
                super.run()
                try {
                    // The token is fetched inside run, at execution time. A failure here reaches
                    // the same catch as a failed request.
                    val token = freeMailToken()
                    val response = FreeMailService.getInstance().getFreeMailApi()
                        .netDiskCreateFolder(token.accessToken, path, name).execute()
                    doReport(response)
                } catch (e: Exception) {
                    errorHandler(e)
                }
            }
        }
        TaskManager.getInstance().executor.execute(operation)
    }
}
