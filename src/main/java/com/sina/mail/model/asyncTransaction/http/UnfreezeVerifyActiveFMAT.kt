/*
 * Submits an unfreeze and activation check built from email, password, phone and accessId. Unlike
 * the other requests here, it passes no account to the base class and takes a nullable task key
 * and callback. It also fetches no token; the call uses the application's appId instead. The
 * operation runs on the task executor and reports the response through doReport. On failure it
 * calls errorHandler and logs only the exception message under the class name.
 */
package com.sina.mail.model.asyncTransaction.http

import app.task.CancelableOperation
import app.task.TaskCallback
import app.task.TaskKey
import app.task.TaskManager
import app.push.request.FreeMailRequest
import app.mail.net.FreeMailService
import app.mail.net.LogicLogger
import com.sina.mail.MailApp

class UnfreezeVerifyActiveFMAT(val email: String,
                               val password: String,
                               val phone: String,
                               val accessId: String,
                               taskKey: TaskKey?,
                               taskCallback: TaskCallback?)
    :FreeMailRequest<Any>(taskKey ,taskCallback ,1 ,true ,true) {


    override fun resume() {
        super.resume()

        operation = object : CancelableOperation() {
            override fun run() {
                super.run()
                try {
                    val appId = MailApp.getInstance().appId
                    // email and password are never sent directly; only the value encryptCredentials
                    // derives from them goes to the API.
                    val rsaCode = FreeMailService.getInstance().encryptCredentials(email, password)
                    // phone and accessId are sent unchanged, next to the appId and the value
                    // derived from the credentials.
                    val call = FreeMailService.getInstance().getFreeMailApi().requestUnfreezeActive(appId, rsaCode, phone, accessId)
                    val response = call.execute()
                    doReport(response)

                } catch (e: Exception) {
                    errorHandler(e)
                    LogicLogger.getInstance().logTagged("UnfreezeVerifyActiveFMAT", "error:" + e.message)
                }
            }
        }

        TaskManager.getInstance().executor.execute(operation)
    }

}
