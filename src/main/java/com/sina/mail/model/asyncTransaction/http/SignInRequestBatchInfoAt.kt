/*
 * Fetches sign-in information for every signed-in account in one batch request, using the token of
 * the account given to the constructor. The operation builds a comma-separated list of addresses,
 * executes requestBatchSignInfo with it and reports the FMSignInInfo response. Errors go to
 * errorHandler and the log. As in the other requests, the operation is stored in the inherited
 * field before that field is handed to the executor.
 */
package com.sina.mail.model.asyncTransaction.http

import app.task.CancelableOperation
import app.task.TaskCallback
import app.task.TaskKey
import app.task.TaskManager
import app.account.AccountManager
import app.push.request.FreeMailRequest
import app.mail.net.FreeMailService
import app.util.helpers.StringHelper
import com.sina.lib.common.util.SMLogger
import com.sina.mail.model.dao.GDAccount
import com.sina.mail.model.dvo.gson.FMSignInInfo

class SignInRequestBatchInfoAt
(account: GDAccount, identifier: TaskKey, delegate: TaskCallback)
    : FreeMailRequest<FMSignInInfo>(identifier, account, delegate, 1, true, true) {


    override fun resume() {
        super.resume()

        operation = object : CancelableOperation() {
            override fun run() {
                super.run()
                try {
                    val token = freeMailToken()
                    var emails = ""
                    // This loop variable shadows the constructor's account; it walks the signed-in accounts,
                    // so every signed-in address is included.
                    for (account in AccountManager.getInstance().signedInAccounts) {
                        // Each address is followed by a comma, so two signed-in addresses A and B
                        // give "A,B,".
                        emails += account.email + ","
                    }
                    // Drops only the final comma, which turns the example into "A,B". With no
                    // signed-in accounts the loop adds nothing and this step is skipped.
                    if (emails.endsWith(",")) {
                        emails = emails.substring(0, emails.length - 1)
                    }
                    val call = FreeMailService.getInstance().getFreeMailApi().requestBatchSignInfo(token.accessToken, emails)
                    val response = call.execute()
                    doReport(response)
                } catch (e: Exception) {
                    errorHandler(e)
                    StringHelper.logErrorMessage(e, "sign_in_batch_request error: ", SMLogger.getInstance(), "SignInBatchRequest")

                }
            }
        }
        TaskManager.getInstance().executor.execute(operation)
    }


}
