/*
 * Signs and sends a request for an email address to requestCloseUserInfo, off the calling thread.
 * resume builds a CancelableOperation and runs it on the TaskManager executor. Inside run, an
 * HmacSHA1 signature is built from the device id, the email and the current time, and sent with
 * the same values and the app id. The response goes to doReport, and any exception goes to
 * errorHandler.
 */
package com.sina.mail.model.asyncTransaction.http

import app.push.request.FreeMailRequest
import app.mail.net.FreeMailService
import app.task.CancelableOperation
import app.task.TaskCallback
import app.task.TaskKey
import app.task.TaskManager
import com.sina.mail.MailApp
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * request close user account
 */
class CloseUserAt(
    val email: String,
    identify: TaskKey?,
    callback: TaskCallback?
) : FreeMailRequest<Any>(identify, callback, 1, true, true) {

    override fun resume() {
        super.resume()

        operation = object : CancelableOperation() {
            override fun run() {
                super.run()
                try {
                    // The timestamp is in milliseconds. The same value is signed and sent, so the
                    // two match.
                    val timestamp = System.currentTimeMillis()
                    val appId = MailApp.getInstance2().appId
                    // The user id sent and signed is the device id.
                    val userId = FreeMailService.getInstance().deviceId.deviceId
                    val appKey = MailApp.getInstance2().appKey
                    val signStr = userId + email + timestamp

                    // HmacSHA1 signature of the request, keyed with the app key
                    val key: SecretKeySpec = SecretKeySpec(
                        appKey.toByteArray(
                            charset("UTF-8")
                        ), "HmacSHA1"
                    )
                    // Mac.getInstance throws NoSuchAlgorithmException if the algorithm is missing.
                    // It is caught below like any other failure.
                    val mac: Mac = Mac.getInstance("HmacSHA1")
                    mac.init(key)
                    // HmacSHA1 gives 20 bytes, so the hex loop below builds a 40-character
                    // signature.
                    val bytes: ByteArray = mac.doFinal(signStr.toByteArray(charset("UTF-8")))
                    var signature = ""
                    bytes.forEach {
                        // %02x turns a negative byte into its unsigned two-digit form. For
                        // example, -1 becomes ff and 10 becomes 0a, so each byte adds exactly two
                        // lowercase characters.
                        signature += String.format("%02x", it)
                    }

                    val response = FreeMailService.getInstance()
                        .getMailApi()
                        .requestCloseUserInfo(appId, userId, email, timestamp, signature)
                        .execute()

                    doReport(response)
                } catch (e: Exception) {
                    // Any failure in signing or in the request is passed to errorHandler.
                    errorHandler(e)
                }
            }
        }

        TaskManager.getInstance().executor.execute(operation!!)
    }
}
