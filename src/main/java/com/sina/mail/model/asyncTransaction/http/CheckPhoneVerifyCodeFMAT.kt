/*
 * Sends a phone number and a verification code to the checkPhoneNumberVerifyCode endpoint and
 * reports the response. resume builds a CancelableOperation and runs it on the TaskManager
 * executor. The operation sends the app id, the encrypted number, the access id, the plain number
 * and the code, in that order. Failures from encryption or the request go to errorHandler.
 */
package com.sina.mail.model.asyncTransaction.http

import app.push.request.FreeMailRequest
import app.mail.net.FreeMailService
import app.task.CancelableOperation
import app.task.TaskCallback
import app.task.TaskKey
import app.task.TaskManager
import com.sina.mail.MailApp

class CheckPhoneVerifyCodeFMAT(
    access_id: String,
    private val phoneNumber: String,
    private val code: String,
    identifier: TaskKey,
    delegate: TaskCallback
) : FreeMailRequest<Any>(identifier, delegate, 1, true, true) {

    /**
     * The access_id constructor parameter is kept under this name and read inside the operation.
     */
    private val accessId: String = access_id

    override fun resume() {
        super.resume()
        operation = object : CancelableOperation() {
            override fun run() {
                super.run()
                try {
                    // The number is encrypted first, but the plain phoneNumber is also passed
                    // further down as a separate argument.
                    val encryptPhoneNumber = FreeMailService.getInstance().encryptCredentials(phoneNumber, "")
                    doReport(
                        FreeMailService.getInstance().getFreeMailApi()
                            .checkPhoneNumberVerifyCode(
                                MailApp.getInstance2().appId,
                                encryptPhoneNumber,
                                accessId,
                                phoneNumber,
                                code
                            )
                            .execute()
                    )
                } catch (e: Exception) {
                    // Any exception from run ends here, so the callback path goes through
                    // errorHandler instead of a thrown exception.
                    errorHandler(e)
                }
            }
        }
        // The stored operation is the one submitted to the executor.
        TaskManager.getInstance().executor.execute(operation!!)
    }
}
