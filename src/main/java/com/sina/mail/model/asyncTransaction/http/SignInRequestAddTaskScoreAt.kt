/*
 * Requests score for the task named by action, with FMAddTaskScore as the result type. resume
 * stores a cancelable operation in the inherited operation field and submits it to the task
 * executor. The operation gets a token and sends its access token together with action. It then
 * passes the response to doReport, while failures at any step go to errorHandler and are logged.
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

class SignInRequestAddTaskScoreAt(var requestTime: Int = 0,
                                  val requestType: String,
                                  val action: String,
                                  account: GDAccount,
                                  identifier: TaskKey,
                                  delegate: TaskCallback)
    : FreeMailRequest<FMAddTaskScore>(identifier, account, delegate, 1, true, true) {

    /**
     * Keeps the constructor's account reachable as a property, because account itself is only a
     * constructor parameter handed on to the superclass.
     */
    val gdAccount: GDAccount = account

    override fun resume() {
        super.resume()

        operation = object : CancelableOperation() {
            override fun run() {
                super.run()
                try {
                    val token = freeMailToken()

                    // action is sent exactly as given, and no check is made here that it is
                    // non-empty.
                    val call = FreeMailService.getInstance().getFreeMailApi().requestAddTaskScore(token.accessToken, action)
                    val response = call.execute()
                    doReport(response)

                } catch (e: Exception) {
                    errorHandler(e)
                    StringHelper.logErrorMessage(e, "add_task_info error: ", SMLogger.getInstance(), "AddTaskInfo")
                }
            }
        }
        TaskManager.getInstance().executor.execute(operation)
    }


}
