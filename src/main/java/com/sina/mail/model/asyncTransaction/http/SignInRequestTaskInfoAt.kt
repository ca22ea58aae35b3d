/*
 * Fetches the account's task information, with FMTaskInfo as the result type. resume stores a
 * cancelable operation in the inherited operation field and submits that field to the task
 * executor, so the network work happens inside the operation and not in resume itself. The
 * operation gets a token, executes requestTaskInfo with its access token and passes the response
 * to doReport. An exception instead reaches errorHandler and is logged with the tag
 * requestTaskInfo.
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
import com.sina.mail.model.dvo.gson.FMTaskInfo

class SignInRequestTaskInfoAt(account: GDAccount, identifier: TaskKey, delegate: TaskCallback) : FreeMailRequest<FMTaskInfo>(identifier, account, delegate, 1, true, true) {


    override fun resume() {
        super.resume()

        operation = object : CancelableOperation() {
            override fun run() {
                super.run()
                try {
                    val token = freeMailToken()
                    val call = FreeMailService.getInstance().getFreeMailApi().requestTaskInfo(token.accessToken)
                    val response = call.execute()
                    doReport(response)

                } catch (e: Exception) {
                    errorHandler(e)
                    StringHelper.logErrorMessage(e, "add_task_info error: ", SMLogger.getInstance(), "requestTaskInfo")
                }
            }
        }
        TaskManager.getInstance().executor.execute(operation)
    }


}
