/*
 * Screen that checks a mail account's password. On start it loads the accounts and preselects the
 * first one, or shows a toast and finishes if there are none. Tapping the email field opens a
 * picker that replaces the account and the hint. Submit builds a credential from the selected
 * email and the typed text and runs CheckAccountCoroutine, whose callbacks either finish with
 * RESULT_OK or show an error dialog.
 */
package com.sina.mail.controller.applocker

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.core.PasswordCredential
import com.sina.mail.core.MailAccount
import com.sina.mail.databinding.ActivityForgetGesturePwdBinding
import com.sina.mail.dialog.SMBottomSheetDialogHelper
import com.sina.mail.free.R
import com.sina.mail.newcore.account.AccountViewModel
import kotlinx.coroutines.launch
import java.util.Locale

class ForgetGesturePwdActivity : SMBaseActivity() {
    companion object {
        fun showAccountSelect(activity: ForgetGesturePwdActivity) {
            // launchWhenResumed holds the picker back until the activity is resumed, so a sheet is
            // not shown on a paused screen.
            activity.lifecycleScope.launchWhenResumed {
                val items = AccountViewModel.loadAccounts()
                activity.dialogHelper
                    .get(SMBottomSheetDialogHelper::class.java)
                    .showAccountPicker(activity, R.string.select_email, items) { selectAccount: MailAccount ->
                        activity.binding.messageText.setText(selectAccount.email)
                        // The displayed email, selectedAccount and the hint are updated together,
                        // so submit always checks the account that is shown.
                        activity.selectedAccount = selectAccount
                        activity.updateTagHint(selectAccount.email)
                    }
            }
        }
    }

    /**
     * Set by the initial load and by the picker; the submit handler reads it to build the
     * credential.
     */
    lateinit var selectedAccount: MailAccount
    /**
     * Lazy, so createContentView and every later view access share one inflated binding.
     */
    val binding: ActivityForgetGesturePwdBinding by lazy {
        ActivityForgetGesturePwdBinding.inflate(layoutInflater)
    }

    val accountViewModel by viewModels<AccountViewModel>()
    override fun createContentView(): View {
        return binding.root
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.title = getString(R.string.forget_gesture_pwd)
        this.lifecycleScope.launch {
            val items = AccountViewModel.loadAccounts()
            val account = items.firstOrNull()
            if (account == null) {
                showToast(getString(R.string.current_has_no_account))
                finish()
            } else {
                binding.messageText.setText(account.email)
                updateTagHint(account.email)
                selectedAccount = account
            }
        }
        binding.messageText.setOnClickListener {
            showAccountSelect(this)
        }
        binding.submitButton.setOnClickListener {
            lifecycleScope.launch {
                // Each click launches a new check. The password is the raw input text, so an empty
                // field is still sent.
                CheckAccountCoroutine(this@ForgetGesturePwdActivity, selectedAccount, PasswordCredential(selectedAccount.email, binding.passwordInput.text.toString())).run()
            }
        }
    }

    // The hint depends on the mail domain of the account
    fun updateTagHint(s: String) {
        val domain = s.substringAfter("@", "").lowercase(Locale.ROOT)
        if (domain == "qq.com" || domain == "126.com" || domain == "163.com") {
            binding.passwordInputLayout.hint = getString(R.string.forget_gesture_code_tag)
        } else {
            binding.passwordInputLayout.hint = getString(R.string.forget_gesture_password_tag)
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 0 together with RESULT_OK passes success on and closes this screen;
        // any other result is ignored.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }
}
