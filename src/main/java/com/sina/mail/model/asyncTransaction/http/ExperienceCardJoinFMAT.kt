/*
 * Asks the joinExperienceCard endpoint to join an account, using its access token and the device
 * id, and reports the FMService response. The constructor takes the task key, the account and then
 * the callback, unlike its siblings, and passes them to the base request. resume stores a
 * CancelableOperation and runs it on the TaskManager executor. Exceptions go to errorHandler.
 */
package com.sina.mail.model.asyncTransaction.http

import app.push.request.FreeMailRequest
import app.mail.net.FreeMailService
import app.task.CancelableOperation
import app.task.TaskCallback
import app.task.TaskKey
import app.task.TaskManager
import com.sina.mail.model.dao.GDAccount
import com.sina.mail.model.dvo.freemail.FMService

class ExperienceCardJoinFMAT(
    identify: TaskKey,
    account: GDAccount,
    delegate: TaskCallback
) : FreeMailRequest<FMService>(identify, account, delegate, 1, true, true) {

    override fun resume() {
        super.resume()
        operation = object : CancelableOperation() {
            override fun run() {
                super.run()
                try {
                    // Getting the token inside the try means a token failure goes to errorHandler.
                    val token = freeMailToken()
                    // The device id object is read here, and its deviceId string is what gets
                    // sent.
                    val deviceId = FreeMailService.getInstance().deviceId
                    val response = FreeMailService.getInstance().getFreeMailApi()
                            .joinExperienceCard(token.accessToken, deviceId.deviceId)
                            .execute()
                    doReport(response)
                } catch (e: Exception) {
                    errorHandler(e)
                }
            }
        }
        // The executor runs the join request off the thread that called resume.
        TaskManager.getInstance().executor.execute(operation!!)
    }
}
