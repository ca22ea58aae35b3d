/*
 * Requests the URL for the secondary login step. Whichever constructor runs fixes httpConfig.
 * resume() runs the base resume, builds an operation, stores it in operation and submits it to the
 * TaskManager executor. Inside run(), FreeMailService encrypts the config's email and password,
 * and the result is sent with the app id and callback URL. The response goes to doReport and any
 * exception, including one thrown during encryption, goes to errorHandler.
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
import com.sina.mail.model.dao.HttpConfig
import com.sina.mail.model.dvo.gson.SecondaryAuthUrlResp

/**
 * Requests the url for the secondary login process.
 */
class SecondaryAuthFMAT : FreeMailRequest<SecondaryAuthUrlResp> {

    /**
     * Assigned only in the constructors and read only inside the worker, so it must hold usable
     * credentials by the time run() executes.
     */
    private var httpConfig: HttpConfig

    constructor(
        identifier: TaskKey,
        httpConfig: HttpConfig,
        delegate: TaskCallback,
        isCompulsive: Boolean
    ) : super(identifier, delegate, 1, isCompulsive, true) {
        this.httpConfig = httpConfig
    }

    /**
     * Takes the config from the account, and the account is also handed to the base constructor.
     */
    constructor(
        identifier: TaskKey,
        account: GDAccount,
        delegate: TaskCallback,
        isCompulsive: Boolean
    ) : super(identifier, account, delegate, 1, isCompulsive, true) {
        this.httpConfig = account.httpConfig
    }

    override fun resume() {
        super.resume()
        operation = object : CancelableOperation() {
            override fun run() {
                try {
                    // Despite its name, email holds the encrypted result of both the address and
                    // the password.
                    val email = FreeMailService.getInstance().encryptCredentials(httpConfig.email, httpConfig.password)
                    val call = FreeMailService.getInstance().getFreeMailApi().requestSecondaryAuthUrl(
                       email, MailApp.getInstance().appId, MailApp.getInstance().callbackUrl,false
                    )
                    doReport(call.execute())
                } catch (e: Exception) {
                    errorHandler(e)
                }
            }
        }
        TaskManager.getInstance().executor.execute(operation!!)
    }
}
