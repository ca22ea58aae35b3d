/*
 * Calls the free-mail API's shutdown phone check using only the account's access token. resume()
 * runs the base resume, stores a new operation and submits it to the TaskManager executor. Inside
 * run(), the response goes to doReport. Any exception, including one from freeMailToken(), goes to
 * errorHandler.
 */
package com.sina.mail.model.asyncTransaction.http

import app.task.CancelableOperation
import app.task.TaskCallback
import app.task.TaskKey
import app.task.TaskManager
import app.mail.net.FreeMailService
import app.push.request.FreeMailRequest
import com.sina.mail.model.dao.GDAccount

class ShutdownCheckSetPhoneAt(account: GDAccount,
                              identifier: TaskKey,
                              delegate: TaskCallback
): FreeMailRequest<Any>(identifier, account, delegate, 1, true, true) {

    override fun resume() {
        super.resume()
        operation = object : CancelableOperation() {

            override fun run() {
                try {
                    // The token is fetched on the worker thread, inside the try, so a failure here
                    // never reaches the API call.
                    val freeMailToken = freeMailToken()
                    val call = FreeMailService.getInstance().getFreeMailApi().requestShutdownCheckSetPhone(freeMailToken.accessToken)
                    doReport(call.execute())
                } catch (e: Exception) {
                    errorHandler(e)
                }

            }
        }
        TaskManager.getInstance().executor.execute(operation!!)
    }

}
