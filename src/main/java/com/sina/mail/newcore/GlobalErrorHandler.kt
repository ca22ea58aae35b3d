/*
 * Turns errors into a small JSON record that is later read back to pick a toast, and sends account
 * errors to an auth-error or unfreeze command. Every member first passes its error through
 * normalizeError. That step unwraps an IOWrapException's cause and maps connect and unknown-host
 * failures to NetworkException. The JSON record from errorFormat is the same shape
 * showErrorMessage parses, so the two must agree on the type and code values.
 */
package com.sina.mail.newcore

import com.sina.mail.command.AccountAuthErrorHandleCommand
import com.sina.mail.command.UnfreezeHandleCommand
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.core.IOWrapException
import com.sina.mail.core.NetworkException
import com.sina.mail.fmcore.ApiException
import com.sina.mail.free.R
import com.sina.mail.model.dvo.SMException
import com.sina.mail.util.GsonHolder

import java.net.ConnectException
import java.net.UnknownHostException

object GlobalErrorHandler {

    /**
     * 将异常转换为 JSON 格式的错误信息
     */
    val errorFormat: (Throwable?) -> String? by lazy {
        { e: Throwable? ->
            e?.let {
                // Only ApiException yields type 1, carrying its code and message. Network errors
                // and every other error yield type 2, so showErrorMessage shows the network toast
                // for unknown errors too.
                val pojo: SMErrorPojo = when (val throwable = normalizeError(it)) {
                    is NetworkException -> SMErrorPojo(2, null, null)
                    is ApiException -> SMErrorPojo(1, throwable.code, throwable.message)
                    else -> SMErrorPojo(2, null, null)
                }
                GsonHolder.gson.toJson(pojo)
            }
        }
    }

    fun normalizeError(throwable: Throwable): Throwable {
        // Only one level is unwrapped; a wrapper with a null cause is kept as is.
        val e = if (throwable is IOWrapException) throwable.cause ?: throwable else throwable
        return if (e is ConnectException || e is UnknownHostException) {
            NetworkException()
        } else e
    }

    /**
     * 检查是否未授权异常
     */
    fun handleAuthError(accountEmail: String, throwable: Throwable): Boolean {
        val e = normalizeError(throwable)
        // The && pairs bind before ||, so either an auth SMException or an auth ApiException
        // counts.
        return if (e is SMException && SMException.isAuthException(e) || e is ApiException && e.isAuthException()) {
            AccountAuthErrorHandleCommand(accountEmail, e).execute()
            true
        } else false
    }

    /**
     * 账号设置异常
     */
    fun handleAccountError(accountEmail: String, throwable: Throwable): Boolean {
        // Auth is checked first; the unfreeze check runs only when no auth command ran, so at most
        // one command runs. The result is true when either one did.
        var done = handleAuthError(accountEmail, throwable)
        if (!done) {
            normalizeError(throwable).also {
                if (needsUnfreeze(it)) {
                    done = true
                    UnfreezeHandleCommand(accountEmail, null).execute()
                }
            }
        }
        return done
    }

    fun needsUnfreeze(e: Throwable): Boolean {
        return when (e) {
            is SMException -> SMException.isNeedUnFreezeHandle(e)
            is ApiException -> e.code == ApiException.MAIL_SHOULD_ACTIVATION
            else -> false
        }
    }

    /**
     * 显示错误信息
     */
    fun showErrorMessage(context: SMBaseActivity, s: String?) {
        // A null, empty or unparseable string gives a null record, and then no branch matches and
        // no toast is shown.
        val errorPojo = if (s.isNullOrEmpty()) null else try {
            GsonHolder.gson.fromJson(s, SMErrorPojo::class.java)
        } catch (e: Exception) {
            null
        }
        val code = errorPojo?.code
        when (errorPojo?.type) {
            1 -> {
                when (code) {
                    12607 -> context.showToast(context.getString(R.string.cloud_att_expired_or_canceled))
                    12617 -> context.showToast(context.getString(R.string.cloud_att_share_expired))
                    else -> {
                        // With no code the message gets an empty suffix; code 500 would give
                        // "(500)".
                        if (code == null)
                            context.showToast(context.getString(R.string.cloud_att_download_fail, ""))
                        else
                            context.showToast(context.getString(R.string.cloud_att_download_fail, "($code)"))
                    }
                }
            }
            // Types other than 1 and 2 show nothing.
            2 -> context.showToast(context.getString(R.string.NETWORK_ERROR))
        }
    }
}
