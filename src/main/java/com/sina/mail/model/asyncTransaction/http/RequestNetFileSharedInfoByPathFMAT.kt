/*
 * Requests a path's shared-file information from the FreeMail API as a task. Each resume wraps a
 * blocking call in a CancelableOperation run on TaskManager's executor; the response goes to
 * doReport and any exception to errorHandler.
 */
package com.sina.mail.model.asyncTransaction.http

import app.account.AccountManager
import app.mail.net.FreeMailService
import app.push.request.FreeMailRequest
import app.task.CancelableOperation
import app.task.TaskCallback
import app.task.TaskKey
import app.task.TaskManager
import com.sina.mail.fmcore.FMAccount
import com.sina.mail.model.dvo.gson.FMBodyAttByPathResp

/** 通过路径获取分享信息接口 */
class RequestNetFileSharedInfoByPathFMAT(
    account: FMAccount,
    val path: String,
    identifier: TaskKey,
    delegate: TaskCallback
) : FreeMailRequest<FMBodyAttByPathResp>(identifier, AccountManager.getInstance().getAccountByEmail(account.email), delegate, 1, true, true) {
    override fun resume() {
        super.resume()
        operation = object : CancelableOperation() {
            override fun run() {
                super.run()
                try {
                    // execute() blocks on the executor thread, and failures from freeMailToken()
                    // are caught below the same way as network errors.
                    val response = FreeMailService.getInstance().getFreeMailApi().requestNetFileSharedInfoByPath(freeMailToken().accessToken, path).execute()
                    doReport(response)
                } catch (exception: Exception) {
                    errorHandler(exception)
                }
            }
        }
        TaskManager.instance.executor.execute(operation)
    }
}
