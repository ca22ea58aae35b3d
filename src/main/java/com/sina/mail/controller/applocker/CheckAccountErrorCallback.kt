/*
 * Builds and shows the failure dialog after a password check throws. A NetworkException gives the
 * network message. Other errors give a fixed message when MailDomainChecker accepts the email. Any
 * other account gets a message whose last characters carry a JMServerConfigSpan built from the
 * email and the typed password. The message is shown with a confirm button through the activity's
 * dialog helper.
 */
package com.sina.mail.controller.applocker

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.lib.common.dialog.LottieProgressDialog
import com.sina.mail.core.MailAccount
import com.sina.mail.core.NetworkException
import com.sina.mail.fmcore.utils.MailDomainChecker
import com.sina.mail.free.R
import java.util.Locale

class CheckAccountErrorCallback(
    private val activity: ForgetGesturePwdActivity,
    private val account: MailAccount,
    private val error: Throwable
) :
    (LottieProgressDialog?) -> Unit {
    /**
     * The dialog argument is not read; the alert is shown through the activity's dialog helper
     * instead.
     */
    override fun invoke(dialog: LottieProgressDialog?) {
        val accountEmail = account.email
        val domain = accountEmail.substringAfter("@", "").lowercase(Locale.ROOT)
        val errorMsg: CharSequence = when (error) {
            is NetworkException -> activity.getString(R.string.net_error)
            else -> {
                if (MailDomainChecker.isOwnDomainEmail(accountEmail)) {
                    activity.getString(R.string.forget_gesture_pwd_fm_error)
                } else {
                    // The password is read from the input field when the dialog is built, not from
                    // the credential that was checked.
                    val pwd = activity.binding.passwordInput.text.toString()
                    with(activity) {
                        val msg = getString(R.string.forget_gesture_pwd_jm_error)
                        // For a 30-character message the span covers indices 25 to 30. Exclusive
                        // ends keep text inserted at either edge out of the span.
                        SpannableStringBuilder().apply {
                            append(msg)
                            // The last five characters of the message act as a link
                            setSpan(
                                JMServerConfigSpan(activity, accountEmail, pwd),
                                msg.length - 5,
                                msg.length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    }

                }
            }
        }
        val builder = BaseAlertDialog.AlertDialogBuilder()
        builder.titleRes = com.sina.mail.free.R.string.check_fail
        builder.message = errorMsg
        // LinkMovementMethod is what routes taps to clickable spans in the message text; without
        // it they do not respond.
        builder.movementMethod = LinkMovementMethod.getInstance()
        builder.positiveRes = com.sina.mail.free.R.string.confirm
        activity.dialogHelper.get(BaseAlertDialog.AlertDialogType::class.java).show(
            activity,
            builder
        )
    }
}
