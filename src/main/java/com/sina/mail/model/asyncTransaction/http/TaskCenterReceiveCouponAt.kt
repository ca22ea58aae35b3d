/*
 * Claims the single coupon identified by couponId and reports the FMCouponResult. resume stores a
 * cancelable operation in the inherited operation field and hands it to the task executor. The
 * operation gets a token, executes requestReceiveCouponResult with the access token and couponId,
 * then passes the response to doReport. Any exception on the way is passed to errorHandler and
 * logged under ReceiveCoupon.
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
import com.sina.mail.model.dvo.gson.FMCouponResult

class TaskCenterReceiveCouponAt(private val couponId: String,
                                account: GDAccount,
                                identifier: TaskKey,
                                delegate: TaskCallback)
    : FreeMailRequest<FMCouponResult>(identifier, account, delegate, 1, true, true) {

    override fun resume() {
        super.resume()
        operation = object : CancelableOperation() {
            override fun run() {
                super.run()
                try {
                    val token = freeMailToken()
                    // couponId is sent exactly as it was passed to the constructor.
                    val call = FreeMailService.getInstance().getFreeMailApi().requestReceiveCouponResult(token.accessToken, couponId)
                    val response = call.execute()
                    doReport(response)
                } catch (e: Exception) {
                    errorHandler(e)
                    StringHelper.logErrorMessage(e, "receive_coupon error: ", SMLogger.getInstance(), "ReceiveCoupon")
                }
            }
        }
        TaskManager.getInstance().executor.execute(operation)
    }
}
