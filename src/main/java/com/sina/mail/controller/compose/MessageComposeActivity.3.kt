package com.sina.mail.controller.compose

import app.contact.addresstag.AddressTagCallback
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.sina.mail.R
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.attachment.AttCardAdapter
import com.sina.mail.controller.readmail.NestedWebView
import com.sina.mail.core.LocalDraft
import com.sina.mail.core.MailAccount
import com.sina.mail.fmcore.FMAccount
import com.sina.mail.fmcore.FMAccountSetting
import com.sina.mail.newcore.account.hasServiceStatus
import com.sina.mail.newcore.account.isSinaAccount
import com.sina.mail.newcore.account.isSinaMailAddress
import com.sina.mail.newcore.setting.SettingsViewModel
import kotlinx.coroutines.launch

/**邮件写信页*/
class MessageComposeActivity :
    SMBaseActivity(),
    AddressTagCallback,
    AttCardAdapter.OnItemDeleteListener,
    AddressSuggestionAdapter.OnSuggestionClickListener {

    /**草稿*/
    private var draft: LocalDraft? = null
    var addressSeparately = false

    private val bottomAttPicker by lazy { findViewById<BottomAttPicker>(R.id.bottom_att_picker) }
    private val tagLayoutRecipient by lazy { findViewById<TagEditText>(R.id.tag_layout_recipient) }
    private val tagLayoutCc by lazy { findViewById<TagEditText>(R.id.tag_layout_cc) }
    private val tagLayoutBcc by lazy { findViewById<TagEditText>(R.id.tag_layout_bcc) }
    private val settingsViewModel by kotlin.lazy { SettingsViewModel.getInstance(application) }
    private val ivExpand by lazy { findViewById<AppCompatImageView>(R.id.ivExpand) }

    private val tvFrom by lazy { findViewById<TextView>(R.id.tv_from) }
    private val etSubject by lazy { findViewById<EditText>(R.id.et_subject) }
    private var webView: NestedWebView? = null
    private val oneKeyConvertDiskFile by lazy { findViewById<AppCompatTextView>(R.id.oneKeyConvertDiskFile) }

    fun getRootPaddingTop(): Int = activityRootView.paddingTop

    fun onAiContentCreate(contentType: Int) {
        val accountEmail = tvFrom.text.toString()
        // The sender is read before launch, and the coroutine is cancelled with the activity's
        // lifecycle.
        lifecycleScope.launch {
            onAiContentCreate(accountEmail, contentType)
        }
    }

    fun updateSinaMailState(sinaMail: Boolean) {
        // The script call is skipped while there is no web view, but the expand icon still
        // updates.
        webView?.evaluateJavascript(
            "updateIsSinaMail($sinaMail)", null
        )
        if (sinaMail) {
            ivExpand.visibility = View.VISIBLE
        } else {
            ivExpand.visibility = View.GONE
        }
    }

    fun checkContentEmpty() {
        // Without draft meta there is no link to pass to the callback, so the check is skipped.
        val meta = draft?.meta ?: return
        val accountEmail = tvFrom.text.toString()
        // Only Sina mail addresses get the AI card check; others return before any script runs.
        if (!isSinaMailAddress(accountEmail)) return
        webView?.evaluateJavascript(
            "isContentEmpty()",
            ComposeAiCardCallback(this, accountEmail, meta.link)
        )
    }

    fun openAiCardDialog(scene: Int) {
        val accountEmail = tvFrom.text.toString()
        // This is the same Sina-address guard as the empty-content check, so other senders never
        // open the dialog.
        if (!isSinaMailAddress(accountEmail)) return
        val subject = etSubject.text.toString()
        val intent = Intent(this, ComposeAiCardDialog::class.java)
        intent.putExtra("accountEmail", accountEmail)
        intent.putExtra("subject", subject)
        intent.putExtra("scene", scene)
        intent.putExtra("needAppendBtn", true)
        intent.putExtra("aiType", 5)
        // The result comes back under request code 1014, and the result handler must use the same
        // code.
        launchActivityForResult(intent, 1014)
    }

    private fun applyStatusBarInsets(
        view: View,
        insets: WindowInsetsCompat
    ) {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
        // This replaces all padding, zeroing left, right and bottom; only the status bar's top
        // inset is kept.
        activityRootView.setPadding(0, systemBars.top, 0, 0)
    }

    /**
     * Only FM accounts offer separate sending; any other account hides the option and always turns
     * it off.
     */
    fun onAccountChanged(account: MailAccount?) {
        if (account is FMAccount) {
            val setting =
                settingsViewModel.findAccount(account) as? FMAccountSetting
            // A Sina FM account keeps its current choice. The option stays visible even when the
            // flag was just cleared here.
            if (!account.isSinaAccount()) {
                // 非新浪账号需开通 fplus 服务才可分别发送
                if (setting?.hasServiceStatus("fplus") != true) {
                    addressSeparately = false
                }
            }
            bottomAttPicker.setAddressSeparatelyVisibility(View.VISIBLE)
        } else {
            bottomAttPicker.setAddressSeparatelyVisibility(View.GONE)
            addressSeparately = false
        }
    }

    fun updateUnreadBadge(
        isChecked: Boolean,
        unreadCount: Int,
    ) {
        // The badge shows only when checked and the count is positive; zero or negative hides it.
        if (isChecked) {
            if (unreadCount > 0) {
                oneKeyConvertDiskFile.visibility = View.VISIBLE
            } else {
                oneKeyConvertDiskFile.visibility =
                    View.GONE
            }
        } else {
            oneKeyConvertDiskFile.visibility = View.GONE
        }
    }

}
