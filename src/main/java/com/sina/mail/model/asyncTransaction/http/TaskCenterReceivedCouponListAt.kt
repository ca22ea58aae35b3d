/*
 * Fetches the list of coupons the account has already received, with FMReceivedCoupon as the
 * result type. It follows the shared request pattern: after the base resume, a cancelable
 * operation is stored in the inherited field and submitted to the executor. The operation needs
 * only the access token from freeMailToken; it executes the call and reports the response. An
 * exception skips reporting, goes to errorHandler and is logged.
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
import com.sina.mail.model.dvo.gson.FMReceivedCoupon

class TaskCenterReceivedCouponListAt(account: GDAccount,
                                     identifier: TaskKey,
                                     delegate: TaskCallback)
    : FreeMailRequest<FMReceivedCoupon>(identifier, account, delegate, 1, true, true) {

    override fun resume() {
        super.resume()
        operation = object : CancelableOperation() {
            override fun run() {
                super.run()
                try {
                    val token = freeMailToken()
                    val call = FreeMailService.getInstance().getFreeMailApi().requestReceivedCouponList(token.accessToken)
                    val response = call.execute()
                    doReport(response)
                } catch (e: Exception) {
                    errorHandler(e)
                    StringHelper.logErrorMessage(e, "received_coupon_list error: ", SMLogger.getInstance(), "ReceivedCouponList")
                }
            }
        }
        TaskManager.getInstance().executor.execute(operation)
    }

}
