/*
 * Asks the server to restore deleted messages by id. The operation gets the account token, sends
 * midList in one recoveryDeletedMessage call, and reports the executed response. Exceptions go to
 * errorHandler and a DeleteRecovery log line.
 */
package com.sina.mail.model.asyncTransaction.http

import app.mail.net.FreeMailService
import app.mail.net.LogicLogger
import app.push.request.FreeMailRequest
import app.task.CancelableOperation
import app.task.TaskCallback
import app.task.TaskKey
import app.task.TaskManager
import com.sina.mail.model.dao.GDAccount

class RequestRecoveryMessageFMAT(
        account: GDAccount,
        val midList:List<String>,
        identifier: TaskKey,
        delegate: TaskCallback)
    : FreeMailRequest<Any>(identifier,account, delegate, 1, true, true) {

    override fun resume() {
        super.resume()

        operation = object : CancelableOperation() {
            override fun run() {
                super.run()

                try {
                    val token = freeMailToken()
                    // The whole list goes in a single request. Nothing here checks its size, so an
                    // empty list is still sent.
                    val call = FreeMailService.getInstance().getFreeMailApi().recoveryDeletedMessage(token.accessToken, midList)
                    doReport(call.execute())
                } catch (e: Exception) {
                    errorHandler(e)
                    LogicLogger.getInstance().logTagged("DeleteRecovery", "RequestRecoveryMessageFMAT: e: ${e.message}")
                }
            }
        }
        TaskManager.instance.executor.execute(operation)
    }
}
