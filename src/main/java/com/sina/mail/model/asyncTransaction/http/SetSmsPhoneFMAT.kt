/*
 * Sends a phone number, with or without a verification code, to the free-mail API using the
 * account's access token. resume() builds an operation, stores it in operation and submits it to
 * the TaskManager executor. Inside run(), the token is fetched, the request is sent, and the
 * response goes to doReport or any exception goes to errorHandler.
 */
package com.sina.mail.model.asyncTransaction.http

import app.task.CancelableOperation
import app.task.TaskCallback
import app.task.TaskKey
import app.task.TaskManager
import app.mail.net.FreeMailService
import app.push.request.FreeMailRequest
import com.sina.mail.model.dao.GDAccount

class SetSmsPhoneFMAT(
    private val phone:String,
    private val code:String,
    account: GDAccount,
    identifier: TaskKey,
    delegate: TaskCallback
): FreeMailRequest<Any>(identifier, account, delegate, 1, true, true) {

    override fun resume() {
        super.resume()
        operation = object : CancelableOperation() {

            override fun run() {
                super.run()

                try{
                    // This runs on the worker thread, and any exception it throws is caught below.
                    val token = freeMailToken()
                    // An empty code is sent as null, not as "". For example, code "" yields
                    // setSmsPhone(token, phone, null), while "123456" is passed as is.
                    val call = if (code.isNotEmpty()) {
                        FreeMailService.getInstance().getFreeMailApi().setSmsPhone(token.accessToken, phone,code)
                    } else {
                        FreeMailService.getInstance().getFreeMailApi().setSmsPhone(token.accessToken, phone,null)
                    }
                    doReport(call.execute())

                }catch (e:Exception){
                    errorHandler(e)
                    "SetSmsPhoneFMAT:: e: $e"
                }

            }

        }

        TaskManager.getInstance().executor.execute(operation!!)
    }

}
