/*
 * Sends phoneNum, an SMS code and accessId to the free-mail API's shutdown SMS verification,
 * together with the account's access token. resume() runs the base resume, stores a new operation
 * and submits it to the TaskManager executor. Inside run(), the response goes to doReport and any
 * exception goes to errorHandler.
 */
package com.sina.mail.model.asyncTransaction.http

import app.task.CancelableOperation
import app.task.TaskCallback
import app.task.TaskKey
import app.task.TaskManager
import app.mail.net.FreeMailService
import app.push.request.FreeMailRequest
import com.sina.mail.model.dao.GDAccount

class ShutdownVerifySMSCodeAt(
    val phoneNum: String,
    val smsCode: String?,
    val accessId: String,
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
                    val freeMailToken = freeMailToken()
                    // smsCode is nullable and is forwarded unchanged, so a null code is sent as
                    // null rather than as an empty string.
                    val call = FreeMailService.getInstance().getFreeMailApi().requestShutdownVerifySMSCode(freeMailToken.accessToken, phoneNum, smsCode, accessId)
                    doReport(call.execute())
                } catch (e: Exception) {
                    errorHandler(e)
                }

            }
        }

        TaskManager.getInstance().executor.execute(operation!!)
    }

}
