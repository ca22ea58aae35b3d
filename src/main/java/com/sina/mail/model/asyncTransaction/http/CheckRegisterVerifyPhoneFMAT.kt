/*
 * Sends registration details to the checkRegisterVerifyPhone endpoint on a background thread and
 * reports the response. resume builds a CancelableOperation and executes it through TaskManager.
 * Email and password are encrypted together into one value. That value is sent with the app id,
 * the access id and the plain phone number. Exceptions go to errorHandler.
 */
package com.sina.mail.model.asyncTransaction.http

import app.push.request.FreeMailRequest
import app.mail.net.FreeMailService
import app.task.CancelableOperation
import app.task.TaskCallback
import app.task.TaskKey
import app.task.TaskManager
import com.sina.mail.MailApp

class CheckRegisterVerifyPhoneFMAT(
    private val email: String,
    private val password: String,
    access_id: String,
    private val phoneNumber: String,
    identifier: TaskKey,
    delegate: TaskCallback
) : FreeMailRequest<Any>(identifier, delegate, 1, true, true) {

    /**
     * The access id is copied from the constructor parameter so the operation can read it later.
     */
    private val accessId: String = access_id

    override fun resume() {
        super.resume()
        operation = object : CancelableOperation() {
            override fun run() {
                super.run()
                try {
                    // Unlike the sibling requests, both arguments here are real values: the email
                    // and the password.
                    val encryptCredentials = FreeMailService.getInstance().encryptCredentials(email, password)
                    doReport(
                        FreeMailService.getInstance().getFreeMailApi()
                            .checkRegisterVerifyPhone(MailApp.getInstance2().appId, encryptCredentials, accessId, phoneNumber)
                            .execute()
                    )
                } catch (e: Exception) {
                    // Catches failures from both the encryption and the request.
                    errorHandler(e)
                }
            }
        }
        // The operation is stored in the inherited field, then executed.
        TaskManager.getInstance().executor.execute(operation!!)
    }
}
