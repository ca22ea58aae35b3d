/*
 * Obtains a temporary free-mailbox token in two ways. resume works asynchronously: it encrypts
 * email and password and reports the executed requestTempTokenUnLogin response through doReport.
 * The companion functions work synchronously, covering a connect code, a password or a refresh
 * token, and each casts the parsed report to FMPaymentAndToken. syncRequestAuto chooses between
 * the refresh token and the password from the stored account. In the companion functions,
 * execute() runs on the calling thread rather than on the TaskManager executor.
 */
package com.sina.mail.model.asyncTransaction.http

import app.account.AccountManager
import app.account.SettingsMenuBuilder
import app.mail.net.FreeMailService
import app.mail.net.LogicLogger
import app.push.request.FreeMailRequest
import app.task.CancelableOperation
import app.task.TaskCallback
import app.task.TaskKey
import app.task.TaskManager
import com.sina.mail.MailApp
import com.sina.mail.model.dvo.SMException
import com.sina.mail.model.dvo.gson.FMPaymentAndToken

 /**
 * 在非登录状态下，使用邮箱账号、邮箱密码，请求试验邮箱的临时token
 */
class RequestTempTokenUnLoginFMAT(val email: String, val password: String, identifier: TaskKey, delegate: TaskCallback)
    : FreeMailRequest<Any>(identifier, delegate, 1, true, true) {

    /** The server asks [email] to pass the robot check at [url] before a token is handed out. */
    class NeedRobotCheckException(val email: String, val url: String) : Exception()

    companion object {

        /**
         * Sends the connect code with grant type "connect_code", plus the app id, callback URL and
         * app key. The cast throws if parseReportSync returns anything other than an
         * FMPaymentAndToken.
         */
        fun syncRequestByConnectCode(connectCode: String):FMPaymentAndToken{

            val appId = MailApp.getInstance().appId
            val callbackUrl = MailApp.getInstance().callbackUrl

            val call = FreeMailService.getInstance().getFreeMailApi().requestTempTokenByConnectCode(
                    appId, callbackUrl, MailApp.getInstance().appKey,"connect_code",connectCode)

            return FreeMailRequest.parseReportSync(call.execute()) as FMPaymentAndToken
        }

        /**
         * Sends the same request as resume, but blocks and does not send the app key or a grant
         * type.
         */
        fun syncRequestByPwd(email: String,password: String): FMPaymentAndToken{

            val appId = MailApp.getInstance().appId
            val callbackUrl = MailApp.getInstance().callbackUrl
            val cipher = FreeMailService.getInstance().encryptCredentials(email, password)
            val call = FreeMailService.getInstance().getFreeMailApi().requestTempTokenUnLogin(appId, callbackUrl, cipher)

            return FreeMailRequest.parseReportSync(call.execute()) as FMPaymentAndToken
        }

        /**
         * Works like the connect-code variant, but with grant type "refresh_token" and the refresh
         * token as the credential.
         */
        fun syncRequestByRefreshToken(refreshToken: String): FMPaymentAndToken{

            val appId = MailApp.getInstance().appId
            val callbackUrl = MailApp.getInstance().callbackUrl

            val call = FreeMailService.getInstance().getFreeMailApi().requestTempTokenByRefreshToken(
                    appId, callbackUrl, MailApp.getInstance().appKey,"refresh_token",refreshToken)

            return FreeMailRequest.parseReportSync(call.execute()) as FMPaymentAndToken
        }

        /**
         * 同步获取token，手动实现callback解析
         * 1. 登录邮箱下使用refreshToken
         * 2. 未登录邮箱使用邮箱密码
         */
        fun syncRequestAuto(email: String): FMPaymentAndToken{

            // An email with no stored account fails at once with SAPI_ACCOUNT_NON_EXISTENT, before
            // any network call.
            val account = AccountManager.getInstance().getAccountByEmail(email) ?: throw SMException.generateException(SMException.SAPI_ACCOUNT_NON_EXISTENT)
            val pwd = account.httpConfig.password
            // A null or empty stored password selects the refresh-token branch, which reads the
            // preference freeMailWeiboAuthRefreshToken for this email. For example, password ""
            // with a saved token leads to syncRequestByRefreshToken.
            if(pwd.isNullOrEmpty()){
                //登录邮箱使用refreshToken
                val refreshToken = SettingsMenuBuilder.getInstance().getStringPref(email, "freeMailWeiboAuthRefreshToken")
                // With neither a password nor a refresh token there is no credential to send, so
                // an ERROR_TRIGGER exception is thrown.
                if(refreshToken.isNullOrEmpty()){
                    throw SMException.generateException(SMException.ERROR_TRIGGER, "$email refreshToken empty",true)
                }
                return syncRequestByRefreshToken(refreshToken)
            }
            //未登录邮箱使用邮箱密码
            else{
                // pwd is smart-cast to non-null here because isNullOrEmpty returned false.
                return syncRequestByPwd(email,pwd)
            }
        }
    }

    override fun resume() {
        super.resume()

        operation = object : CancelableOperation() {
            override fun run() {
                super.run()

                try {
                    val appId = MailApp.getInstance().appId
                    val callbackUrl = MailApp.getInstance().callbackUrl
                    // Encryption happens inside the try, so its failures also reach errorHandler
                    // and the tagged log.
                    val cipher = FreeMailService.getInstance().encryptCredentials(email, password)
                    val call = FreeMailService.getInstance().getFreeMailApi().requestTempTokenUnLogin(
                            appId, callbackUrl, cipher)
                    doReport(call.execute())
                } catch (e: Exception) {
                    errorHandler(e)
                    LogicLogger.getInstance().logTagged("RequestTempTokenUnLoginFMAT", "error:${e.message}")
                }
            }
        }
        TaskManager.instance.executor.execute(operation)
    }
}
