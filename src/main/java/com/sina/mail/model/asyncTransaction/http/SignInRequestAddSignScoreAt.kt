/*
 * Asks the server to add sign-in score for the account, with FMAddSignInScore as the result type.
 * It follows the same pattern as the other request classes here: resume builds a cancelable
 * operation and stores it in the inherited field before submitting it to the executor. The
 * operation gets a token and runs requestAddSignInScore with its access token, then reports the
 * response.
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
import com.sina.mail.model.dvo.gson.FMAddSignInScore

class SignInRequestAddSignScoreAt(account: GDAccount, identifier: TaskKey, delegate: TaskCallback)
    : FreeMailRequest<FMAddSignInScore>(identifier, account, delegate, 1, true, true) {


    override fun resume() {
        super.resume()

        operation = object : CancelableOperation() {
            override fun run() {
                super.run()
                // Everything from token lookup to reporting sits in one try, so an exception at
                // any step skips doReport and goes to errorHandler instead.
                try {
                    val token = freeMailToken()
                    val call = FreeMailService.getInstance().getFreeMailApi().requestAddSignInScore(token.accessToken)
                    val response = call.execute()
                    doReport(response)
                } catch (e: Exception) {
                    errorHandler(e)
                    // The log text and tag are the same add_task_info ones used by
                    // SignInRequestAddTaskScoreAt, so entries from both classes share one label.
                    StringHelper.logErrorMessage(e, "add_task_info error: ", SMLogger.getInstance(), "AddTaskInfo")

                }
            }
        }
        TaskManager.getInstance().executor.execute(operation)
    }


}
