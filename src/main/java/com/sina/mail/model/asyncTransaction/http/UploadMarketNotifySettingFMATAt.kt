/*
 * Uploads whether the user wants market notices, using the account's access token, and reports the
 * device-info response through doReport. resume sets up a cancelable operation and queues it on
 * the task executor. Failures go to errorHandler and are logged with their full stack trace.
 */
package com.sina.mail.model.asyncTransaction.http

import com.sina.lib.common.util.SMLogger
import com.sina.mail.model.dao.GDAccount
import com.sina.mail.model.dvo.gson.SinaDeviceInfo
import app.mail.net.FreeMailService
import app.push.request.FreeMailRequest
import app.task.CancelableOperation
import app.task.TaskCallback
import app.task.TaskKey
import app.task.TaskManager

class UploadMarketNotifySettingFMATAt(val isMarketNoticeOpen: Boolean,
                                      account: GDAccount,
                                      identifier: TaskKey,
                                      delegate: TaskCallback
) : FreeMailRequest<SinaDeviceInfo>(identifier, account, delegate, 1, true, true) {

    override fun resume() {
        super.resume()

        operation = object : CancelableOperation() {
            override fun run() {
                super.run()
                try {
                    // freeMailToken is read inside the try, so a failure to get a token reaches
                    // errorHandler instead of escaping the worker thread.
                    val token = freeMailToken()
                    // This goes through the mail API rather than freeMailApi and sends the
                    // market-notice flag as a Boolean.
                    val call = FreeMailService.getInstance().getMailApi().requestClientNoticeSetting(token.accessToken, isMarketNoticeOpen)
                    doReport(call.execute())
                } catch (e: Exception) {
                    errorHandler(e)
                    // stackTraceToString keeps the whole trace rather than only the exception
                    // message.
                    SMLogger.getInstance().logError("UploadMarketNotifySettingFMATAt", " error: ${e.stackTraceToString()}")
                }
            }
        }

        TaskManager.getInstance().executor.execute(operation)
    }

}
