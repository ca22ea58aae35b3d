/*
 * Queries an order's status with a token supplied by the caller, not with an account token from
 * the superclass. This request has no account. run sends orderId with that token and passes the
 * response to doReport. An exception is reported through errorHandler and also logged under the
 * tag "OrderStatusTempTokenFMAT".
 */
package com.sina.mail.model.asyncTransaction.http

import app.task.CancelableOperation
import app.task.TaskCallback
import app.task.TaskKey
import app.task.TaskManager
import app.push.request.FreeMailRequest
import app.mail.net.FreeMailService
import app.mail.net.LogicLogger

class OrderStatusTempTokenFMAT(
    identifier: TaskKey,
    delegate: TaskCallback,
    var orderId: String,
    val email: String,
    val token: String,
    var requestTime: Int
) :
    FreeMailRequest<Any>(identifier, delegate, 2, true, true) {
    override fun resume() {
        super.resume()
        operation = object : CancelableOperation() {
            override fun run() {
                super.run()
                try {
                    // token is the constructor value, passed to getOrderStatus without any lookup.
                    val response =   FreeMailService.getInstance().getFreeMailApi()
                        .getOrderStatus(token, orderId).execute()
                    doReport(response)
                } catch (e: Exception) {
                    errorHandler(e)
                    // The log entry is written after errorHandler and contains only the exception
                    // message.
                    LogicLogger.getInstance().logTagged("OrderStatusTempTokenFMAT", "error:" + e.message)
                }
            }
        }
        val taskManager = TaskManager.getInstance()
        taskManager.executor.execute(operation)
    }
}
