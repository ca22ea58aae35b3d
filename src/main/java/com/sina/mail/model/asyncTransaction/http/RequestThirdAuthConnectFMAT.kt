/*
 * Links a third-party connect id and token to a free mailbox on the TaskManager executor. resume
 * builds two ciphers: an optional one from email and password, and a required one from connectId
 * and connectToken. It then calls one of two requestThirdAuthConnect overloads, chosen by
 * vipMailType, and reports the executed response. Exceptions go to errorHandler and to a log line
 * tagged RegisterWeibo.
 */
package com.sina.mail.model.asyncTransaction.http

import android.text.TextUtils
import app.mail.net.FreeMailService
import app.mail.net.LogicLogger
import app.push.request.FreeMailRequest
import app.task.CancelableOperation
import app.task.TaskCallback
import app.task.TaskKey
import app.task.TaskManager
import com.sina.mail.MailApp
import com.sina.mail.model.dao.GDAccount

class RequestThirdAuthConnectFMAT(
        private val email: String?, private val connectId: String,
        private val connectToken: String,
        private val vipMailType:Int = VIP_TYPE_DEFAULT,
        private val password: String,
        identifier: TaskKey,
        account: GDAccount?,
        delegate: TaskCallback)
    : FreeMailRequest<Any>(identifier, account, delegate, 1, true, true) {

    companion object{
        /**
         * Sentinel value that selects the overload without a vipMailType argument.
         */
        const val VIP_TYPE_DEFAULT = -1
    }

    override fun resume() {
        super.resume()

        operation = object : CancelableOperation() {
            override fun run() {
                super.run()

                try {
                    val clientId = MailApp.getInstance().appId
                    // A null or empty email sends null as the second cipher, and password is then
                    // not used. For example, email "" gives cipher1 = null.
                    val cipher1 = if(TextUtils.isEmpty(email)){
                        null
                    } else{
                        FreeMailService.getInstance().encryptCredentials(email, password)
                    }
                    //微博ID和token作为一次加密的授权码
                    val cipher = FreeMailService.getInstance().encryptCredentials(connectId, connectToken)
                    // Only the value -1 drops the extra argument. Any other value, including 0, is
                    // sent as vipMailType.
                    val call = if(vipMailType== VIP_TYPE_DEFAULT) {
                        FreeMailService.getInstance().getFreeMailApi().requestThirdAuthConnect(
                                clientId,
                                cipher, //授权码
                                cipher1) //用户的注册邮箱账号+密码
                    }else{
                        FreeMailService.getInstance().getFreeMailApi().requestThirdAuthConnect(
                                clientId,
                                cipher,
                                cipher1,
                                vipMailType
                        )
                    }
                    doReport(call.execute())
                } catch (e: Exception) {
                    errorHandler(e)
                    val errorMessage = "error: $e"
                    LogicLogger.getInstance().logTagged("RegisterWeibo",
                            "RequestThirdAuthConnectFMAT: e: ${e.message}")
                }
            }
        }
        TaskManager.instance.executor.execute(operation)
    }
}
