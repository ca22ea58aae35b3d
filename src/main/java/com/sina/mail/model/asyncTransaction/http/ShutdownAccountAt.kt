/*
 * Asks the mail API to shut down the account, with an HMAC-SHA1 signature on the request. The
 * email is captured when the task is built. resume() runs the base resume, stores a new operation
 * and submits it to the TaskManager executor. Inside run(), a millisecond timestamp is taken and
 * the access token is fetched. Device id, email and timestamp are then signed with the app key and
 * sent through getMailApi() together with the token. Any exception is both handed to errorHandler
 * and logged.
 */
package com.sina.mail.model.asyncTransaction.http

import app.task.CancelableOperation
import app.task.TaskCallback
import app.task.TaskKey
import app.task.TaskManager
import app.mail.net.FreeMailService
import app.mail.net.LogicLogger
import app.push.request.FreeMailRequest
import com.sina.mail.MailApp
import com.sina.mail.model.dao.GDAccount
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class ShutdownAccountAt(account: GDAccount,
                        identifier: TaskKey,
                        delegate: TaskCallback
): FreeMailRequest<Any>(identifier, account, delegate, 1, true, true) {

    /**
     * Copied from the account when the task is created, so a later change to account.email does
     * not change what is signed.
     */
    private val email:String = account.email

    override fun resume() {
        super.resume()

        operation = object : CancelableOperation() {
            override fun run() {
                super.run()
                try {
                    // The same timestamp value is both signed and sent, so the request carries the
                    // exact number behind sign.
                    val timestamp = System.currentTimeMillis()

                    //token
                    val freeMailToken = freeMailToken()

                    val deviceId = FreeMailService.getInstance().deviceId.deviceId
                    val key = deviceId + email + timestamp
                    //hmac sign
                    val mac = Mac.getInstance("HmacSHA1")
                    val signingKey = SecretKeySpec(MailApp.getInstance().appKey.toByteArray(), "HmacSHA1")
                    mac.init(signingKey)
                    val rawHmac = mac.doFinal(key.toByteArray())
                    // Two lowercase hex digits per byte of the 20-byte digest, giving a
                    // 40-character signature.
                    val sign = rawHmac.fold("") {
                            byteStr, byte -> byteStr + "%02x".format(byte)
                    }

                    val call = FreeMailService.getInstance().getMailApi().requestShutDownAccount(freeMailToken.accessToken, deviceId, timestamp, sign)
                    doReport(call.execute())

                } catch (e: Exception) {
                    errorHandler(e)
                    // Written after errorHandler under the tag ShutdownAccount. Only the exception
                    // message is logged, not the stack trace.
                    LogicLogger.getInstance().logTagged("ShutdownAccount", "ShutdownAccountAt error: ${e.message}")
                }

            }
        }
        TaskManager.getInstance().executor.execute(operation!!)
    }

}
