/*
 * Asks the free-mail API to send a shutdown SMS code for phoneNum. The account token and accessId
 * go with the request. resume() runs the base resume, stores a new operation and submits it to the
 * TaskManager executor. Inside run(), the response goes to doReport and any exception goes to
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

class ShutdownRequestSMSCodeAt(
    val phoneNum:String,
    val accessId:String,
    account: GDAccount,
    identifier: TaskKey,
    delegate: TaskCallback
): FreeMailRequest<Any>(identifier, account, delegate, 1, true, true) {

    override fun resume() {
        super.resume()
        operation = object : CancelableOperation() {
            override fun run() {
                super.run()
                try {
                    val freeMailToken = freeMailToken()
                    // phoneNum and accessId are passed exactly as given, with no check for empty
                    // values here.
                    val call = FreeMailService.getInstance().getFreeMailApi().requestShutdownSMSCode(freeMailToken.accessToken, phoneNum, accessId)
                    doReport(call.execute())
                } catch (e: Exception) {
                    errorHandler(e)
                }

            }

        }
        TaskManager.getInstance().executor.execute(operation!!)
    }


}
