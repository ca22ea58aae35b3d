/*
 * Changes the sign-in reminder status and time through the free-mail API, and the response is
 * typed as FMSignInReminderModify. resume() runs the base resume, stores a new operation and
 * submits it to the TaskManager executor. Inside run(), the access token, app id and device id are
 * sent along with signInStatus and time. The response goes to doReport. Any exception goes to
 * errorHandler and is also logged through SMLogger.
 */
package com.sina.mail.model.asyncTransaction.http

import app.task.CancelableOperation
import app.task.TaskCallback
import app.task.TaskKey
import app.task.TaskManager
import app.mail.net.FreeMailService
import app.push.request.FreeMailRequest
import com.sina.lib.common.util.SMLogger
import com.sina.mail.MailApp
import com.sina.mail.model.dao.GDAccount
import com.sina.mail.model.dvo.gson.FMSignInReminderModify

class SignInReminderModifyAt
(account: GDAccount, val signInStatus: String, val time:String,
 identifier: TaskKey,
 delegate: TaskCallback
) :FreeMailRequest<FMSignInReminderModify>(identifier, account, delegate, 1, true, true) {

    override fun resume() {
        super.resume()
        operation = object : CancelableOperation() {
            override fun run() {

                super.run()

                try {
                    val freeMailToken = freeMailToken()

                    // Only the deviceId field of this object is sent.
                    val deviceIdV2 = FreeMailService.getInstance().deviceId

                    // signInStatus and time are sent exactly as the constructor received them,
                    // with no parsing or checks here.
                    val call = FreeMailService.getInstance().getFreeMailApi().modifyReminderStatus(freeMailToken.accessToken,
                        MailApp.getInstance().appId,
                        deviceIdV2.deviceId,
                        signInStatus,
                        time
                    )

                    doReport(call.execute())


                } catch (e: Exception) {
                    errorHandler(e)
                    // Logged after errorHandler under the tag SignInReminderModify. Only the
                    // exception message is recorded.
                    SMLogger.getInstance().logError("SignInReminderModify", "sign_in_reminder_modify error: ${e.message}")
                }


            }

        }
        TaskManager.getInstance().executor.execute(operation!!)
    }
}
