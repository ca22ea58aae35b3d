package com.sina.mail.newcore.setting

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.databinding.ActivityNewEmailReminderBinding
import com.sina.mail.free.R
import com.sina.mail.model.proxy.AccountProxy
import com.sina.mail.model.proxy.PushSettingsManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The new-mail reminder of one account (the "email" extra): the switch turns its push reminders
 * on or off, and the two rows choose mail of every folder or of the inbox alone. Both are kept in
 * the account's push preferences (the keys AccountViewModel.initAccount sets) and sent to the
 * server with the account's notice settings.
 */
class NewEmailReminderActivity : SMBaseActivity() {

    lateinit var binding: ActivityNewEmailReminderBinding

    val accountLiveData = MutableLiveData<String?>()

    override fun createContentView(): View {
        val root = layoutInflater.inflate(R.layout.activity_new_email_reminder, null) as LinearLayout
        binding = ActivityNewEmailReminderBinding(
            root, root.findViewById(R.id.firstRow), root.findViewById(R.id.secondRow),
            root.findViewById(R.id.firstRadio), root.findViewById(R.id.secondRadio),
            root.findViewById(R.id.divider), root.findViewById(R.id.optionsGroup),
            root.findViewById(R.id.reminderSwitch)
        )
        return root
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        val email = intent.getStringExtra("email")
        accountLiveData.value = email
        if (email == null) {
            finish()
            return
        }
        val enabled = PushSettingsManager.getBooleanPref(email, KEY_ALERT)
        binding.reminderSwitch.isChecked = enabled
        binding.optionsGroup.isVisible = enabled
        val inboxOnly = PushSettingsManager.getBooleanPref(email, KEY_INBOX_ONLY)
        binding.firstRadio.isChecked = !inboxOnly
        binding.secondRadio.isChecked = inboxOnly

        binding.reminderSwitch.setOnCheckedChangeListener { _, isChecked ->
            PushSettingsManager.putPreference(email, KEY_ALERT, isChecked)
            binding.optionsGroup.isVisible = isChecked
            uploadNoticeSettings(email)
        }
        binding.firstRow.setOnClickListener { selectOption(binding.firstRadio) }
        binding.secondRow.setOnClickListener { selectOption(binding.secondRadio) }
    }

    /** The first row reminds of mail in every folder, the second of inbox mail only. */
    fun selectOption(option: RadioButton) {
        val email = accountLiveData.value ?: return
        val inboxOnly = option === binding.secondRadio
        binding.firstRadio.isChecked = !inboxOnly
        binding.secondRadio.isChecked = inboxOnly
        PushSettingsManager.putPreference(email, KEY_INBOX_ONLY, inboxOnly)
        uploadNoticeSettings(email)
    }

    /** The account is read from the store off the main thread; the upload starts on it. */
    private fun uploadNoticeSettings(email: String) = lifecycleScope.launch {
        val account = withContext(Dispatchers.IO) { AccountProxy.findAccount(email, false) } ?: return@launch
        AccountProxy.getService().uploadNoticeSettings(account)
    }

    companion object {
        private const val KEY_ALERT = "alertEnabledKey"
        private const val KEY_INBOX_ONLY = "newMailNotificationInboxRestrictKey"
    }
}
