/*
 * Uploads a JSON payload to the free-mail API with an HMAC-SHA1 signature, doing the work on a
 * background executor. resume() first runs the base resume, then builds a CancelableOperation,
 * stores it in operation and submits it to the shared TaskManager executor. Inside run(), the
 * signed string is the device id followed by jsonData, and the key is the app key. The response
 * goes to doReport and any exception goes to errorHandler.
 */
package com.sina.mail.model.asyncTransaction.http

import app.task.CancelableOperation
import app.task.TaskCallback
import app.task.TaskKey
import app.task.TaskManager
import app.mail.net.FreeMailService
import app.push.request.FreeMailRequest
import com.sina.mail.MailApp
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class SdaReportFMAT(
    private val jsonData:String,
    identifier: TaskKey,
    delegate: TaskCallback
): FreeMailRequest<Any>(identifier, delegate, 8, true, true) {

    override fun resume() {
        super.resume()
        operation = object : CancelableOperation() {
            override fun run() {
                super.run()
                try {
                    val deviceId = FreeMailService.getInstance().deviceId.deviceId
                    // No separator is inserted, so device id "d1" and payload "{}" produce the
                    // signed string "d1{}".
                    val key = deviceId + jsonData
                    //hmac sign
                    val mac = Mac.getInstance("HmacSHA1")
                    // The app key is turned into bytes with Kotlin's default UTF-8 charset, and so
                    // is the signed string below.
                    val signingKey = SecretKeySpec(MailApp.getInstance().appKey.toByteArray(), "HmacSHA1")
                    mac.init(signingKey)
                    val rawHmac = mac.doFinal(key.toByteArray())
                    // Each digest byte becomes two lowercase hex digits, so the 20-byte HMAC-SHA1
                    // result gives a 40-character sign. The formatter maps a negative byte such as
                    // -1 to "ff" and 10 to "0a".
                    val sign = rawHmac.fold("") {
                            byteStr, byte -> byteStr + "%02x".format(byte)
                    }

                    val call = FreeMailService.getInstance().getFreeMailApi().uploadSdaData(MailApp.getInstance().appId, jsonData, sign)
                    doReport(call.execute())
                } catch (e: Exception) {
                    errorHandler(e)
                    "错误： e: ${e.message}"
                }
            }
        }
        // The operation is stored in the field before it is submitted, so the object that runs is
        // the one operation refers to.
        TaskManager.getInstance().executor.execute(operation!!)

    }

}
