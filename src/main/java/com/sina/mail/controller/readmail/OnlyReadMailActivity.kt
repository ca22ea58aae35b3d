/*
 * Opens a draft by the uuid in its intent and renders it read-only: subject, sender, date,
 * recipient lists, HTML body and attachments. initActivity first prepares the attachment list and
 * the header toggle. It then loads the draft through MessageComposeViewModel in lifecycleScope and
 * renders it, or closes the screen when the uuid or the draft is missing. The recipient lists'
 * click listeners lead to showSenderBottomSheet, which opens the address sheet.
 */
package com.sina.mail.controller.readmail

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.core.Contact
import com.sina.mail.core.LocalDraft
import com.sina.mail.databinding.ActivityOnlyReadMailBinding
import com.sina.mail.newcore.compose.MessageComposeViewModel
import kotlinx.coroutines.launch

/**
 * Shows a draft that is being sent, read-only: it cannot be edited until sending ends. Opened
 * from the mail list with the draft's uuid in "draftUuid".
 */
class OnlyReadMailActivity : SMBaseActivity() {

    /**
     * Set in createContentView; the webView getter checks isInitialized so that it does not read
     * it before then.
     */
    lateinit var binding: ActivityOnlyReadMailBinding

    /**
     * The draft shown; null until render has run.
     */
    var draft: LocalDraft? = null

    /**
     * Returns null instead of throwing while binding is still unset.
     */
    val webView: WebView? get() = if (this::binding.isInitialized) binding.nestedWebView else null

    private lateinit var attAdapter: OnlyReadAttAdapter

    fun getViewBinding(): ActivityOnlyReadMailBinding = binding

    override fun createContentView(): View {
        binding = ActivityOnlyReadMailBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initActivity(savedInstanceState: Bundle?) {
        // The list and the header toggle are wired before the uuid check, so they exist even when
        // the screen closes at once.
        attAdapter = OnlyReadAttAdapter(this)
        binding.attachmentList.layoutManager = LinearLayoutManager(this)
        binding.attachmentList.adapter = attAdapter
        binding.headBinding.headerToggleCheckBox.setOnCheckedChangeListener(SwitchCheckedListener(this, 0))
        // Without a uuid there is nothing to load, and the screen closes before any coroutine
        // starts.
        val uuid = intent.getStringExtra("draftUuid")
        if (uuid == null) {
            finish()
            return
        }
        lifecycleScope.launch {
            // ViewModelProvider(this) returns this activity's own MessageComposeViewModel. A null
            // from loadDraft, meaning no such draft, closes the screen like a missing uuid.
            val loaded = ViewModelProvider(this@OnlyReadMailActivity)[MessageComposeViewModel::class.java]
                .loadDraft(uuid)
            if (loaded == null) {
                finish()
            } else {
                render(loaded)
            }
        }
    }

    private fun render(draft: LocalDraft) {
        // Kept so that other code can read the draft that is on screen.
        this.draft = draft
        val meta = draft.meta
        binding.subjectText.text = meta.subject
        binding.senderText.text = meta.from.email
        // Formatted as year-month-day with 24-hour hours and minutes.
        binding.dateText.text = android.text.format.DateFormat.format("yyyy-MM-dd HH:mm", meta.date)
        binding.headBinding.foldSenderView.text = meta.from.email
        // The folded line shows only the To recipients, as their emails joined by a comma and a
        // space; cc and bcc appear only in the expanded lists.
        binding.headBinding.foldReceiverView.text = meta.recipient.to.joinToString(", ") { it.email }
        bindContacts(binding.headBinding.toListView, meta.recipient.to)
        bindContacts(binding.headBinding.ccListView, meta.recipient.cc)
        bindContacts(binding.headBinding.bccListView, meta.recipient.bcc)
        binding.headBinding.toListView.onItemClickListener =
            ToListItemClickListener(meta.recipient.to, this, meta.account, meta.account)
        binding.headBinding.ccListView.onItemClickListener =
            OnlyReadCcClickListener(meta.recipient.cc, this, meta.account, meta.account)
        binding.headBinding.bccListView.onItemClickListener =
            OnlyReadBccClickListener(meta.recipient.bcc, this, meta.account, meta.account)
        // The webbase asset folder is the base URL, so relative references in the body resolve
        // against the app's bundled assets.
        binding.nestedWebView.loadDataWithBaseURL(
            "file:///android_asset/webbase/", draft.body, "text/html", "utf-8", null
        )
        // The list is replaced rather than appended to, so a second render does not duplicate the
        // attachments.
        attAdapter.attachments.clear()
        attAdapter.attachments.addAll(draft.attachments)
        attAdapter.notifyDataSetChanged()
        // The whole attachment section is hidden when the draft has none.
        binding.attachmentLayout.visibility = if (draft.attachments.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Each row shows only a contact's email, never its name.
     */
    private fun bindContacts(list: android.widget.ListView, contacts: List<Contact>) {
        list.adapter = android.widget.ArrayAdapter(
            this, android.R.layout.simple_list_item_1, contacts.map { it.email }
        )
    }

    /**
     * The group is shown only when at least one contact is in the list.
     */
    fun setGroupVisibility(group: Group, contacts: List<Contact>) {
        group.visibility = if (contacts.isEmpty()) View.GONE else View.VISIBLE
    }

    /** A tap on a recipient shows what can be done with the address (copy, write to, add). */
    fun onAddressClick(accountEmail: String, address: String, contactEmail: String) =
        showSenderBottomSheet(accountEmail, address, contactEmail)

    /**
     * The sheet is tagged "senderSheet"; address is shown as the display name and contactEmail
     * fills the email.
     */
    fun showSenderBottomSheet(accountEmail: String, address: String, contactEmail: String) {
        ReadMailBottomSheetDialog.Launcher().show(
            this, ReadMailBottomSheetDialog.Builder("senderSheet").apply {
                this.accountEmail = accountEmail
                this.displayName = address
                this.email = contactEmail
            }
        )
    }
}
