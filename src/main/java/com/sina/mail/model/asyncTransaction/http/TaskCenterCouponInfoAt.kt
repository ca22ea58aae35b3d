/*
 * Fetches one page of coupon information, with FMCouponInfo as the result type. The page number
 * passed to the constructor is sent as text along with the access token. The operation runs on the
 * task executor and reports the response through doReport. Any exception goes to errorHandler
 * before it is logged.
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
import com.sina.mail.model.dvo.gson.FMCouponInfo

class TaskCenterCouponInfoAt(private val page: Int,
                             account: GDAccount,
                             identifier: TaskKey,
                             delegate: TaskCallback)
    : FreeMailRequest<FMCouponInfo>(identifier, account, delegate, 1, true, true) {

    override fun resume() {
        super.resume()
        operation = object : CancelableOperation() {
            override fun run() {
                super.run()
                try {
                    val token = freeMailToken()
                    // The page goes over as a string, so page 2 is sent as "2". No range check is
                    // made here, so zero or negative values are sent unchanged.
                    val call = FreeMailService.getInstance().getFreeMailApi().requestCouponInfo(token.accessToken, page.toString())
                    val response = call.execute()
                    doReport(response)
                } catch (e: Exception) {
                    errorHandler(e)
                    StringHelper.logErrorMessage(e, "task_coupon error: ", SMLogger.getInstance(), "TaskCoupon")
                }
            }
        }
        TaskManager.getInstance().executor.execute(operation)
    }

}
