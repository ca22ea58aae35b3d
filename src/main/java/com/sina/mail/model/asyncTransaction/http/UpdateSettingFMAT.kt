/*
 * Sends a map of setting keys and values to the free-mail updateSetting endpoint, authorised by
 * the account's access token from freeMailToken. resume assigns a cancelable operation and submits
 * it to the task executor, so the call runs in the background and reports through doReport or
 * errorHandler.
 */
package com.sina.mail.model.asyncTransaction.http

import com.sina.mail.model.dao.GDAccount
import com.sina.mail.model.dvo.gson.FreeMailResponse
import app.mail.net.FreeMailService
import app.mail.net.LogicLogger
import app.push.request.FreeMailRequest
import app.task.CancelableOperation
import app.task.TaskCallback
import app.task.TaskKey
import app.task.TaskManager
import java.util.HashMap

/**
 * updateSetting
 */

class UpdateSettingFMAT(
        identifier: TaskKey,
        val requestMap: HashMap<String, Any>,
        account: GDAccount,
        delegate: TaskCallback
) : FreeMailRequest<FreeMailResponse<Any?>>(identifier, account, delegate, 1, true, true) {

    override fun resume() {
        super.resume()

        operation = object : CancelableOperation() {
            override fun run() {
                super.run()
                try {
                    // requestMap is passed as given, so an empty map still goes out as a request.
                    val call = FreeMailService.getInstance().getFreeMailApi().updateSetting(freeMailToken().accessToken, requestMap)

                    doReport(call.execute())
                    // Written after doReport returns, so it marks only that neither execute nor
                    // doReport threw.
                    LogicLogger.getInstance().logTagged("UpdateSetting", " updateSetting success")

                } catch (e: Exception) {
                    errorHandler(e)
                    LogicLogger.getInstance().logTagged("UpdateSetting", " updateSetting error :$e")
                }

            }
        }

        TaskManager.getInstance().executor.execute(operation)
    }

}
