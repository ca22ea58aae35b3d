/*
 * Obtains a token for a mail account whose profile is an FMAuthorizer, either through a callback
 * run on the main thread or through a suspend function run on the IO dispatcher. Both paths look
 * the profile up by email and throw IllegalArgumentException when it is not an FMAuthorizer.
 */
package com.sina.mail.model

import com.sina.mail.controller.MallActivity.TokenCallback
import com.sina.mail.core.MailCore
import com.sina.mail.fmcore.FMAuthorizer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object TokenHelper {

    /**
     * 强制刷新 token，在主线程把新 token 或异常交给 callback
     */
    @JvmStatic
    fun forceRefreshFreeMailTokenForCallback(accountEmail: String, callback: TokenCallback){
        // GlobalScope ties this work to no lifecycle, so it keeps running after the caller is
        // gone.
        GlobalScope.launch {
            try {
                // A missing or non-FMAuthorizer profile fails here and reaches the callback
                // through the catch below.
                val authorizer = MailCore.getProfileByEmail(accountEmail) as? FMAuthorizer ?: throw IllegalArgumentException()
                val token = authorizer.refreshToken(accountEmail)
                withContext(Dispatchers.Main){
                    callback(token)
                }
            } catch (e: Throwable){
                withContext(Dispatchers.Main){
                    callback(e)
                }
            }
        }
    }

    @JvmStatic
    suspend fun freeMailTokenSuspend(accountEmail: String, forceRefresh: Boolean = false): String {
        return withContext(Dispatchers.IO){
            val authorizer = MailCore.getProfileByEmail(accountEmail) as? FMAuthorizer ?: throw IllegalArgumentException()
            // With the default forceRefresh false, getToken is used, and any exception propagates
            // to the awaiting caller.
            return@withContext if (forceRefresh) authorizer.refreshToken(accountEmail) else authorizer.getToken(accountEmail)
        }
    }
}
