/*
 * Checks a phone number with the checkPhoneNumberEmail endpoint, off the calling thread. resume
 * builds a CancelableOperation that encrypts the number, sends it with the app id and passes the
 * response to doReport. Any exception from those steps goes to errorHandler. The operation is
 * stored in the inherited field and then run on the TaskManager executor.
 */
package com.sina.mail.model.asyncTransaction.http

import app.push.request.FreeMailRequest
import app.mail.net.FreeMailService
import app.task.CancelableOperation
import app.task.TaskCallback
import app.task.TaskKey
import app.task.TaskManager
import com.sina.mail.MailApp

class CheckPhoneNumberEmailFMAT(
    private val phoneNumber: String,
    identifier: TaskKey,
    delegate: TaskCallback
) : FreeMailRequest<Any>(identifier, delegate, 1, true, true) {

    override fun resume() {
        super.resume()
        operation = object : CancelableOperation() {
            override fun run() {
                super.run()
                try {
                    // Only the encrypted form of the number is sent by this request.
                    val encryptPhoneNumber = FreeMailService.getInstance().encryptCredentials(phoneNumber, "")
                    doReport(
                        FreeMailService.getInstance().getFreeMailApi()
                            .checkPhoneNumberEmail(MailApp.getInstance2().appId, encryptPhoneNumber)
                            .execute()
                    )
                } catch (e: Exception) {
                    // Catching Exception here covers both the encryption and the execute call.
                    errorHandler(e)
                }
            }
        }
        // The operation is assigned before this line, so the !! holds.
        TaskManager.getInstance().executor.execute(operation!!)
    }
}
