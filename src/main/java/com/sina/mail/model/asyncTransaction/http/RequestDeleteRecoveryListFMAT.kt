/*
 * Fetches one page of the account's deleted-message recovery list on the TaskManager executor. The
 * token is read first, then requestDeleteRecoveryList runs with start and length and its response
 * goes to doReport. Exceptions go to errorHandler and are logged under the DeleteRecovery tag.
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
import com.sina.mail.model.dvo.gson.FMDeleteRecoveryResponse

class RequestDeleteRecoveryListFMAT(
        account: GDAccount,
        private val start: Int,
        private val length: Int,
        identifier: TaskKey,
        delegate: TaskCallback)
    : FreeMailRequest<FMDeleteRecoveryResponse>(identifier, account, delegate, 1, true, true) {

    override fun resume() {
        super.resume()

        operation = object : CancelableOperation() {
            override fun run() {
                super.run()

                try {
                    val token = freeMailToken()
                    // start and length are forwarded as given, with no range check here. The
                    // server decides what a zero length or an out-of-range start returns.
                    val call = FreeMailService.getInstance().getFreeMailApi().requestDeleteRecoveryList(
                            token.accessToken, start, length)
                    doReport(call.execute())
                } catch (e: Exception) {
                    errorHandler(e)
                    // Only e.message is logged, and the Kotlin template prints "null" when an
                    // exception has no message.
                    LogicLogger.getInstance().logTagged("DeleteRecovery", "RequestDeleteRecoveryListFMAT: e: ${e.message}")
                }
            }
        }
        TaskManager.instance.executor.execute(operation)
    }
}
