/*
 * Sends a phone number with the account's access token to the checkSmsValidatePhone endpoint and
 * reports the response. The account is given to the base request, and freeMailToken supplies the
 * token inside run. resume stores a CancelableOperation and runs it on the TaskManager executor.
 * Failures go to errorHandler.
 */
package com.sina.mail.model.asyncTransaction.http

import app.push.request.FreeMailRequest
import app.mail.net.FreeMailService
import app.task.CancelableOperation
import app.task.TaskCallback
import app.task.TaskKey
import app.task.TaskManager
import com.sina.mail.model.dao.GDAccount

class CheckSmsValidatePhoneFMAT(
    private val phone: String,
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
                    val token = freeMailToken()
                    doReport(
                        FreeMailService.getInstance().getFreeMailApi()
                            .checkSmsValidatePhone(token.accessToken, phone)
                            .execute()
                    )
                } catch (e: Exception) {
                    // Covers exceptions from both the token lookup and the request.
                    errorHandler(e)
                }
            }
        }
        // The executor runs the operation off the thread that called resume.
        TaskManager.getInstance().executor.execute(operation!!)
    }
}
