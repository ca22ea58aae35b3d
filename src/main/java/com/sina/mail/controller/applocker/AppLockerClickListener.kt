package com.sina.mail.controller.applocker

import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.sina.mail.controller.compose.ComposeAiCardDialog
import com.sina.mail.controller.readmail.ReadMailBottomSheetDialog
import com.sina.mail.core.PasswordCredential
import com.sina.mail.free.R
import com.sina.mail.newcore.contact.ContactMailsActivity
import com.sina.mail.view.SearchBottomBar
import kotlinx.coroutines.launch
import app.listeners.CallbackRunnable

/**
 * Click listener shared by several screens, the action is chosen by [type]:
 * 0: check the password of the account in [ForgetGesturePwdActivity], 1: [ComposeAiCardDialog],
 * 2: open the mails of a contact from [ReadMailBottomSheetDialog], else: [SearchBottomBar].
 */
class AppLockerClickListener(val target: Any, val type: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                // Each type must be paired with the matching target class, or this cast throws
                // ClassCastException.
                val activity = target as ForgetGesturePwdActivity
                val account = activity.selectedAccount
                val pwd = activity.binding.passwordInput.text.toString()
                // An empty field only shows a hint. The wording depends on the domain after "@",
                // compared in lower case.
                if (pwd.isEmpty()) {
                    // These providers log in with an authorization code instead of the password
                    when (account.email.substringAfter("@", "").lowercase()) {
                        "qq.com", "126.com", "163.com" -> {
                            activity.showToast(activity.getString(R.string.please_input_code))
                        }
                        else -> {
                            activity.showToast(activity.getString(R.string.please_input_pwd))
                        }
                    }
                } else {
                    activity.showLoading(true)
                    // The check runs in the activity's lifecycle scope, so it is cancelled if
                    // the activity is destroyed.
                    activity.lifecycleScope.launch {
                        CheckAccountCoroutine(activity, account, PasswordCredential(account.email, pwd)).run()
                    }
                }
            }
            1 -> {
                (target as ComposeAiCardDialog).showMailTranslatePop()
            }
            2 -> {
                val dialog = target as ReadMailBottomSheetDialog
                // requireContext throws if the dialog is not attached, so this must run while it
                // is showing.
                val context = dialog.requireContext()
                val accountEmail = dialog.accountEmail
                val contactEmail = dialog.email3
                val intent = Intent(context, ContactMailsActivity::class.java)
                intent.putExtra("accountEmail", accountEmail)
                intent.putExtra("contactEmail", contactEmail)
                dialog.startActivity(intent)
                // Dismissed only after the activity is started from the dialog.
                dialog.dismiss()
            }
            else -> {
                val bar = target as SearchBottomBar
                bar.hide()
                // The bar hides at once, and the callback runs 200 ms later on the bar's handler.
                bar.postDelayed(CallbackRunnable(bar, 3), 200)
            }
        }
    }
}
