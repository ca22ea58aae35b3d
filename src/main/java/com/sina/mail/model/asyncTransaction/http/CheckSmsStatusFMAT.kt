/*
 * Queries the checkSmsStatus endpoint for an account and reports the response. The account goes to
 * the base constructor, and run gets its access token through freeMailToken. resume builds the
 * operation and hands it to the TaskManager executor. Any exception, including one from getting
 * the token, goes to errorHandler.
 */
package com.sina.mail.model.asyncTransaction.http

import app.push.request.FreeMailRequest
import app.mail.net.FreeMailService
import app.task.CancelableOperation
import app.task.TaskCallback
import app.task.TaskKey
import app.task.TaskManager
import com.sina.mail.model.dao.GDAccount

class CheckSmsStatusFMAT(
    account: GDAccount,
    identifier: TaskKey,
    delegate: TaskCallback
) : FreeMailRequest<Any>(identifier, account, delegate, 1, true, true) {

    override fun resume() {
        super.resume()
        operation = object : CancelableOperation() {
            override fun run() {
                super.run()
                try {
                    // The token is fetched inside the try, so a token failure is reported like a
                    // request failure.
                    val token = freeMailToken()
                    doReport(
                        FreeMailService.getInstance().getFreeMailApi()
                            .checkSmsStatus(token.accessToken)
                            .execute()
                    )
                } catch (e: Exception) {
                    // errorHandler is the only failure path. Nothing is rethrown.
                    errorHandler(e)
                }
            }
        }
        TaskManager.getInstance().executor.execute(operation!!)
    }
}
