/*
 * Fetches the sign-in reminder status for one account, with FMSignInReminderStatus as the result
 * type. resume runs the base class resume, stores a new cancelable operation in the inherited
 * operation field, then hands that same field to the shared task executor. Inside the operation a
 * token is obtained, the API call is executed and its response is passed to doReport.
 */
package com.sina.mail.model.asyncTransaction.http

import app.task.CancelableOperation
import app.task.TaskCallback
import app.task.TaskKey
import app.task.TaskManager
import app.push.request.FreeMailRequest
import app.mail.net.FreeMailService
import app.util.helpers.StringHelper
import com.sina.lib.common.util.SMLogger
import com.sina.mail.model.dao.GDAccount
import com.sina.mail.model.dvo.gson.FMAddTaskScore
import com.sina.mail.model.dvo.gson.FMSignInReminderStatus

class SignInReminderStatusAt
(account: GDAccount, val addTaskScore: FMAddTaskScore? = null, identifier: TaskKey, delegate: TaskCallback)
    : FreeMailRequest<FMSignInReminderStatus>(identifier, account, delegate, 1, true, true) {


    override fun resume() {
        super.resume()

        operation = object : CancelableOperation() {
            override fun run() {
                super.run()
                try {
                    val token = freeMailToken()
                    val call = FreeMailService.getInstance().getFreeMailApi().requestSignInReminderStatus(token.accessToken)
                    val response = call.execute()
                    doReport(response)
                } catch (e: Exception) {
                    // Token lookup, the call and reporting share one try block, so a failure at
                    // any of these steps skips doReport and ends here.
                    errorHandler(e)
                    StringHelper.logErrorMessage(e, "sign_in_reminder error: ", SMLogger.getInstance(), "SignInReminderStatus")
                }
            }
        }
        TaskManager.getInstance().executor.execute(operation)
    }


}
