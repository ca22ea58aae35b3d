/*
 * Requests account shutdown through the free-mail API. The request carries a phone number, an
 * optional SMS code and an access id, along with an HMAC-SHA1 signature. resume() runs the base
 * resume, stores a new operation and submits it to the TaskManager executor. Inside run(), the
 * device id, the account email and a millisecond timestamp are signed with the app key and sent
 * with the access token. The response goes to doReport and any exception goes to errorHandler.
 */
package com.sina.mail.model.asyncTransaction.http

import app.task.CancelableOperation
import app.task.TaskCallback
import app.task.TaskKey
import app.task.TaskManager
import app.mail.net.FreeMailService
import app.push.request.FreeMailRequest
import com.sina.mail.MailApp
import com.sina.mail.model.dao.GDAccount
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class ShutdownAccountByPhoneAt(
    val phoneNum:String,
    val smsCode:String?,
    val accessId:String,
    val accounts: GDAccount,
    identifier: TaskKey,
    delegate: TaskCallback
): FreeMailRequest<Any>(identifier, accounts, delegate, 1, true, true) {

    override fun resume() {
        super.resume()
        operation = object : CancelableOperation() {
            override fun run() {
                super.run()

                try {

                    val timestamp = System.currentTimeMillis()

                    //token
                    val freeMailToken = freeMailToken()

                    val deviceId = FreeMailService.getInstance().deviceId.deviceId
                    val key = deviceId + accounts.email + timestamp
                    //hmac sign
                    val mac = Mac.getInstance("HmacSHA1")
                    val signingKey = SecretKeySpec(MailApp.getInstance().appKey.toByteArray(), "HmacSHA1")
                    mac.init(signingKey)
                    val rawHmac = mac.doFinal(key.toByteArray())
                    // Each byte gives two lowercase hex digits, for 40 characters in total.
                    val sign = rawHmac.fold("") {
                            byteStr, byte -> byteStr + "%02x".format(byte)
                    }

                    // A null smsCode is forwarded as null, and the timestamp sent is the same
                    // value that was signed.
                    val call = FreeMailService.getInstance().getFreeMailApi().requestShutdownAccount(freeMailToken.accessToken, deviceId, timestamp, sign, phoneNum, smsCode, accessId)
                    doReport(call.execute())
                } catch (e: Exception) {
                    errorHandler(e)
                }

            }
        }

        TaskManager.getInstance().executor.execute(operation!!)

    }

}
