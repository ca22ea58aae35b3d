/*
 * Requests an access token for the given email and password through an operation on the ATManager
 * executor, then posts the token string to the inherited handler or passes any exception to
 * errorHandler.
 */
package com.sina.mail.model.asyncTransaction.http

import android.os.Message
import android.text.TextUtils
import com.sina.lib.common.async.ATCallBack
import com.sina.lib.common.async.ATIdentifier
import com.sina.lib.common.async.ATManager
import com.sina.lib.common.async.ATOperation
import com.sina.mail.framework.async.AsyncMailTransaction
import com.sina.mail.util.AuthTokenHelper

/**
 * Fetches an access token for an account that is not logged in yet.
 */
class UnLoginTokenFMAT(private val email: String, private val password: String, atIdentifier: ATIdentifier,
                       atCallBack: ATCallBack) : AsyncMailTransaction<Any>(atIdentifier, atCallBack, 1,
        true, true) {

    /**
     * super.resume() runs before the operation is built and scheduled.
     */
    override fun resume() {
        super.resume()
        // Each resume stores a new operation in the inherited field before executing it.
        operation = object : ATOperation {
            override fun run() {
                try {
                    val token = AuthTokenHelper.getInstance().requestAccessToken(email, password, true)
                    // Only a non-empty token is reported back
                    if (token != null && !TextUtils.isEmpty(token.accessToken)) {
                        // The message uses code 16 and carries the access token string as obj,
                        // with handler as target.
                        handler.sendMessage(Message.obtain(handler,
                                16, token.accessToken))
                    }
                } catch (e: Exception) {
                    // Any exception from the token request or the send goes to errorHandler
                    // instead of escaping run().
                    errorHandler(e)
                }
            }
        }
        // The token request runs inside the executor's task rather than directly in resume.
        ATManager.getInstance().getExecutor().execute(operation)
    }
}
