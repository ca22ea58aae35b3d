/*
 * Wraps a phone number and its error as a callback that shows the login error on the activity; the
 * dialog argument is never used.
 */
package com.sina.mail.controller.login

import app.event.TextEvent
import com.sina.lib.common.dialog.LottieProgressDialog

private class PhoneBindErrorAction(
    private val activity: LoginActivity,
    private val phone: String,
    private val error: Throwable
) : (LottieProgressDialog?) -> Unit {
    override fun invoke(p1: LottieProgressDialog?) {
        activity.showLoginError(TextEvent("loginError", phone, false, error))
    }
}
