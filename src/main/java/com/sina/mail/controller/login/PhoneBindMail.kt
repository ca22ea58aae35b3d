/*
 * Checks a phone number and password through the activity's AccountViewModel and, when the result
 * carries an access id, offers to open a mailbox for that phone. A failed check is shown as a
 * login error; if a loading dialog is up, the error waits until that dialog has finished showing
 * its failed result. Confirming the offer starts BindMailVerifyPhoneActivity with the email,
 * password, access id and phone.
 */
package com.sina.mail.controller.login

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import app.event.TextEvent
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.core.PasswordCredential
import com.sina.mail.free.R
import com.sina.mail.newcore.account.AccountViewModel

internal suspend fun phoneBind(activity: LoginActivity, phone: String, password: String) {

    val pojo = ViewModelProvider(activity)[AccountViewModel::class.java].checkVerifyPhone(
            PasswordCredential(phone, password)).onFailure { e ->
        val loadingDialog = activity.progressDialog
        if (loadingDialog != null) {
            // 等加载对话框结束后再提示错误
            loadingDialog.setResult(false, callback = { activity.showLoginError(TextEvent("loginError", phone, false, e)) })
            activity.progressDialog = null
        } else {
            activity.showLoginError(TextEvent("loginError", phone, false, e))
        }
        // This return leaves phoneBind itself, so getOrThrow is reached only on success.
        return
    }.getOrThrow()

    val email = pojo?.email ?: ""
    val accessId = pojo?.accessId ?: ""
    // A null result gives an empty access id, so the function ends here without any dialog.
    if (phone.isEmpty() || accessId.isEmpty())
        return

    //未绑定（开通）邮箱
    val msg = "您的手机号尚未开通邮箱，我们将为您开通邮箱：\n" + email
    activity.dialogHelper.getHelper(BaseAlertDialog.AlertDialogShower::class.java)
            .show(activity, BaseAlertDialog.AlertDialogBuilder().apply {
                cancelable = true
                title = "即将为您开通邮箱"
                setMessage(msg)
                positiveText = "立即开通"
                negativeRes = R.string.cancel
                positiveCallback = {
                    activity.launchActivity(Intent(activity, BindMailVerifyPhoneActivity::class.java).apply {
                        putExtra("email", email)
                        putExtra("password", password)
                        putExtra("accessId", accessId)
                        putExtra("phone", phone)
                    }, null)
                }
            })
}
