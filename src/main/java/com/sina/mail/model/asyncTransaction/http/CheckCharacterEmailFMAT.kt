/*
 * Checks an email address with the checkCharacterEmail endpoint and reports the response through
 * the base request. resume wraps the call in a CancelableOperation and runs it on the TaskManager
 * executor, so the work happens off the calling thread. The address is passed through
 * encryptCredentials and sent along with the app id.
 */
package com.sina.mail.model.asyncTransaction.http

import app.push.request.FreeMailRequest
import app.mail.net.FreeMailService
import app.task.CancelableOperation
import app.task.TaskCallback
import app.task.TaskKey
import app.task.TaskManager
import com.sina.mail.MailApp

class CheckCharacterEmailFMAT(
    private val email: String,
    identifier: TaskKey,
    delegate: TaskCallback
) : FreeMailRequest<Any>(identifier, delegate, 1, true, true) {

    override fun resume() {
        super.resume()
        operation = object : CancelableOperation() {
            override fun run() {
                super.run()
                try {
                    // Encryption sits inside the try, so a failure there goes to errorHandler just
                    // like a network failure.
                    val encryptEmail = FreeMailService.getInstance().encryptCredentials(email, "")
                    doReport(
                        FreeMailService.getInstance().getFreeMailApi()
                            .checkCharacterEmail(MailApp.getInstance2().appId, encryptEmail)
                            .execute()
                    )
                } catch (e: Exception) {
                    // No exception escapes run. Every failure goes to errorHandler.
                    errorHandler(e)
                }
            }
        }
        // operation was assigned just above, so the !! cannot fail. It is stored in the inherited
        // field before being executed.
        TaskManager.getInstance().executor.execute(operation!!)
    }
}
