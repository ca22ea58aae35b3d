/*
 * Queries the status of order orderId using the account's token from the superclass. run fetches
 * the token, calls getVipOrderStatus and gives the response to doReport. An exception goes to
 * errorHandler and is then logged through SMLogger under the tag "OrderStatesVip".
 */
package com.sina.mail.model.asyncTransaction.http

import app.task.CancelableOperation
import app.task.TaskCallback
import app.task.TaskKey
import app.task.TaskManager
import app.push.request.FreeMailRequest
import app.mail.net.FreeMailService
import com.sina.lib.common.util.SMLogger
import com.sina.mail.model.dao.GDAccount

class OrderStatusVipFMAT(
    identifier: TaskKey,
    delegate: TaskCallback,
    var orderId: String,
    account: GDAccount,
    var requestTime: Int
) : FreeMailRequest<Any?>(identifier, account, delegate, 2, true, true) {
    override fun resume() {
        super.resume()
        operation = object : CancelableOperation() {
            override fun run() {
                super.run()
                try {
                    // The token lookup sits inside the try, so its failure follows the same error
                    // path as the request.
                    val freeMailTokenBean = freeMailToken()
                    val token = freeMailTokenBean.accessToken
                    val response = FreeMailService.getInstance().getFreeMailApi().getVipOrderStatus(token, orderId).execute()
                    doReport(response)
                } catch (e: Exception) {
                    errorHandler(e)
                    " \u9519\u8bef\u4fe1\u606f\uff1a " + e
                    // This logging is separate from the errorHandler call above; only the
                    // exception message is included.
                    SMLogger.getInstance().logError("OrderStatesVip", "error:" + e.message)
                }
            }
        }
        val taskManager = TaskManager.getInstance()
        taskManager.executor.execute(operation)
    }
}
