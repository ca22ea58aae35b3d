/*
 * Fetches the account's client notice settings with its access token and reports the
 * FMClientNoticeSetting response. resume stores a CancelableOperation and runs it on the
 * TaskManager executor. Inside run, freeMailToken supplies the token and getMailApi sends the
 * request. Exceptions go to errorHandler and are then logged with their stack trace.
 */
package com.sina.mail.model.asyncTransaction.http

import app.push.request.FreeMailRequest
import app.mail.net.FreeMailService
import app.task.CancelableOperation
import app.task.TaskCallback
import app.task.TaskKey
import app.task.TaskManager
import com.sina.lib.common.util.SMLogger
import com.sina.mail.model.dao.GDAccount
import com.sina.mail.model.dvo.gson.FMClientNoticeSetting

class ClientSettingInfoFMATAT(
    account: GDAccount,
    identifier: TaskKey,
    delegate: TaskCallback
) : FreeMailRequest<FMClientNoticeSetting>(identifier, account, delegate, 1, true, true) {

    override fun resume() {
        super.resume()

        operation = object : CancelableOperation() {

            override fun run() {
                super.run()

                try {

                    val token = freeMailToken()

                    // This request goes through getMailApi, not getFreeMailApi.
                    val response = FreeMailService.getInstance()
                        .getMailApi()
                        .getClientSetting(token.accessToken)
                        .execute()

                    // The executed response goes to doReport as it is, with no status check here.
                    doReport(response)

                } catch (e: Exception) {
                    errorHandler(e)
                    // Logging runs after errorHandler, so the stack trace is logged whether or not
                    // errorHandler handles the error.
                    SMLogger.getInstance()
                        .logError("ClientSettingInfoFMATAT", " error: ${e.stackTraceToString()}")
                }
            }
        }

        // The operation was assigned above, so the !! cannot fail.
        TaskManager.getInstance().executor.execute(operation!!)
    }
}
