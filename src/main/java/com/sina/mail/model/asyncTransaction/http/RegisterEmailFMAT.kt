/*
 * Registers a mailbox on the TaskManager executor. resume builds a cancelable operation that
 * encrypts a credential pair, sends one of two register calls chosen by type, and hands the
 * executed response to doReport. Any exception from encryption or the call goes to errorHandler.
 * call.execute() runs on the executor thread, not on the thread that called resume.
 */
package com.sina.mail.model.asyncTransaction.http

import app.mail.net.FreeMailService
import app.push.request.FreeMailRequest
import app.task.CancelableOperation
import app.task.TaskCallback
import app.task.TaskKey
import app.task.TaskManager
import com.sina.mail.MailApp

/**
 * 通过短信验证码，注册实验邮箱
 */
class RegisterEmailFMAT(private val type: Int, private val email: String, private val password: String, access_id: String, private val phoneNumber: String, private val code: String, private val vipMailType: Int = 1 , identifier: TaskKey, delegate: TaskCallback) : FreeMailRequest<Any>(identifier, delegate, 1, true, true) {

    /**
     * The constructor parameter is copied into a private property so that run can send it to both
     * register calls.
     */
    private val accessId: String = access_id

    override fun resume() {
        super.resume()

        operation = object : CancelableOperation() {
            override fun run() {
                super.run()

                try {
                    // The credential pair depends on type. Type 1 pairs phoneNumber with password,
                    // while type 2 and any other value pair email with password.
                    val cipher = if (type == 1) {
                        FreeMailService.getInstance().encryptCredentials(phoneNumber, password)
                    } else if (type == 2) {
                        FreeMailService.getInstance().encryptCredentials(email, password)
                    } else
                        FreeMailService.getInstance().encryptCredentials(email, password)
                    // Only type 2 takes the VIP call and sends vipMailType, which defaults to 1.
                    // For example, type 1 encrypts the phone number and still calls registerEmail,
                    // and so does type 3 after encrypting the email.
                    val call = if (type == 2) {
                        FreeMailService.getInstance().getFreeMailApi().registerVipEmail(
                                MailApp.getInstance().appId,
                                cipher, //加密后的用户邮箱账号+邮箱密码
                                accessId, //微博accessId
                                vipMailType,
                                phoneNumber,
                                code
                        )
                    }else {
                        FreeMailService.getInstance().getFreeMailApi().registerEmail(
                                MailApp.getInstance().appId,
                                cipher,
                                accessId,
                                phoneNumber,
                                code
                        )
                    }

                    // The response is reported on the executor thread. A thrown exception skips
                    // doReport and ends in errorHandler.
                    doReport(call.execute())
                } catch (e: Exception) {
                    errorHandler(e)
                }
            }
        }
        // The operation is stored in the inherited field before it is submitted, so the field
        // already holds the running work.
        TaskManager.instance.executor.execute(operation)
    }
}
