/*
 * Shows one contact of a mail account as a list and turns taps on that list into actions: dialing,
 * sharing, composing mail, opening attachments or mails, saving to the device address book and
 * deleting. The account email and contact uuid arrive as intent extras set by createIntent, and
 * initViews closes the screen if either is missing. Each onResume reloads the contact, stores it
 * in the contact field and rebuilds the adapter's rows, so changes made on the edit screen appear
 * on return. Every action handler reads that field and returns early until a load has succeeded.
 */
package com.sina.mail.controller.contact

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.text.TextUtils
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.lib.common.ext.getTitleTextView
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.attachment.AttachmentStoreActivity
import com.sina.mail.controller.compose.MessageComposeActivity
import com.sina.mail.controller.taskcenter.helper.TaskCenterShareHelper
import com.sina.mail.core.MailCore
import com.sina.mail.core.Recipients
import com.sina.mail.core.SMContact
import com.sina.mail.core.SimpleAddress
import com.sina.mail.databinding.ActivityContactDetailBinding
import com.sina.mail.free.R
import com.sina.mail.newcore.attachment.AttachmentListFilter
import com.sina.mail.newcore.compose.MessageComposeViewModel
import com.sina.mail.newcore.contact.ContactMailsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ContactDetailActivity : SMBaseActivity(), ContactDetailAdapter.ContactDetailListener {

    companion object {
        @JvmStatic
        fun createIntent(context: Context, accountEmail: String, contactUuid: String): Intent {
            return Intent(context, ContactDetailActivity::class.java).apply {
                putExtra("accountEmail", accountEmail)
                putExtra("contactUuid", contactUuid)
            }
        }
    }

    private val binding: ActivityContactDetailBinding by lazy {
        ActivityContactDetailBinding.inflate(layoutInflater)
    }

    private val adapter: ContactDetailAdapter by lazy {
        ContactDetailAdapter(this)
    }
    /**
     * Supplies deleteContactNoThrow for onDelete.
     */
    private val contactViewModel: ContactViewModel by lazy {
        ViewModelProvider(this).get(ContactViewModel::class.java)
    }
    /**
     * Used here only to create empty drafts before the compose screen is opened.
     */
    private val messageComposeViewModel: MessageComposeViewModel by viewModels()

    /**
     * 系统使用的邮箱账号
     */
    private val accountEmail: String? by lazy {
        intent.getStringExtra("accountEmail")
    }

    /**
     * 用户查看的联系人uuid
     */
    private val contactUuid: String? by lazy {
        intent.getStringExtra("contactUuid")
    }

    /**
     * Set in onResume after a successful load and null before that, so the edit menu item and
     * every listener callback do nothing until then.
     */
    private var contact: SMContact? = null

    /**
     * Created on the first share, not when the screen opens.
     */
    private val shareHelper by lazy { TaskCenterShareHelper(this) }

    override fun createContentView(): View {
        return binding.root
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.edit_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Before the contact has loaded, the edit item falls through to the default handling.
        val contact = this.contact ?: return super.onOptionsItemSelected(item)

        when (item.itemId) {
            R.id.action_edit -> {
                // Passes the contact's own account, not the intent's accountEmail, together with
                // its editor value.
                launchActivity(PersonalContactEditActivity.createIntent(
                    this,
                    contact.account,
                    contact.uuid,
                    contact.editor
                ), null)
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * 页面相关操作
     */

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        toolbar.getTitleTextView()?.run {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            setSingleLine()
            ellipsize = TextUtils.TruncateAt.MIDDLE
            // 30dp rounded to pixels, never less than 1px
            val paddingPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                30f,
                this@ContactDetailActivity.resources.displayMetrics
            )
            // Rounds half away from zero, for example 30dp at density 2.75 is 82.5px, plus 0.5
            // gives 83.0, which becomes 83.
            val paddingRight = (if (paddingPx >= 0f) paddingPx + 0.5f else paddingPx - 0.5f).toInt()
            setPadding(0, 0, if (paddingRight == 0) 1 else paddingRight, 0)
        }

        binding.contactDetailList.setHasFixedSize(true)
        binding.contactDetailList.layoutManager = LinearLayoutManager(this)
        binding.contactDetailList.adapter = adapter

        // finish only requests closing and initViews still returns normally; onResume then stops
        // early on the same null checks.
        if (accountEmail == null || contactUuid == null)
            finish()
    }

    override fun onResume() {
        super.onResume()

        val account = accountEmail ?: return
        val uuid = contactUuid ?: return
        // Runs on every resume, so the list is rebuilt each time the user comes back to this
        // screen.
        lifecycleScope.launch {
            // local lookup first, then refresh on the IO dispatcher if nothing was found
            val contact = MailCore.contactRepo.findContactLocal(account, uuid, false)
                ?: withContext(Dispatchers.IO) {
                    MailCore.contactRepo.findContactLocal(account, uuid, true)
                }
            // Both lookups returned null, so the user sees a toast and the screen closes without
            // filling the list.
            if (contact == null) {
                showToast("联系人不存在")
                finish()
                return@launch
            }
            this@ContactDetailActivity.contact = contact
            // Row order is contact info, note, the function row and the delete row; adapter
            // positions follow this list.
            val items = ArrayList<ContactItemModel>()
            items.add(ContactItemModel.ContactInfoItem(contact))
            items.add(ContactItemModel.ContactNoteItem(contact))
            items.add(ContactItemModel.FuncItem)
            items.add(ContactItemModel.DeleteItem)
            supportActionBar?.title = contact.email
            // Replaces the adapter's list in one block under a lock on the adapter, then redraws
            // every row with notifyDataSetChanged.
            synchronized(adapter) {
                adapter.items.clear()
                adapter.items.addAll(items)
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onViewAttachments() {
        val contact = contact ?: return
        // Limits the attachment list to the contact's account and primary email.
        val filter = AttachmentListFilter.Contact(contact.account, contact.email)
        val intent = Intent(this, AttachmentStoreActivity::class.java).apply {
            putExtra("filter", filter)
            putExtra("pickup", false)
        }
        launchActivity(intent, null)
    }

    override fun onShareContact() {
        val contact = contact ?: return
        // Builds one string of labelled fields in the order name, primary email, backup email,
        // mobile, address; labels are kept even when a field is empty.
        val content = "姓名：" + contact.name + "邮箱：" + contact.email + "备用邮箱：" + contact.email2 + "手机：" + contact.mobile + "地址：" + contact.address
        shareHelper.showShareDialog(content)
    }

    override fun onCallPhone() {
        val contact = contact ?: return
        // With an empty mobile number nothing happens; ACTION_DIAL opens the dialer with the
        // number filled in and does not place the call.
        if (contact.mobile.isNotEmpty()) {
            val dialIntent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contact.mobile))
            dialIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            launchActivity(dialIntent, null)
        }
    }

    /**
     * Starts a new mail to the contact's primary email, and does nothing when that email is empty.
     */
    override fun onSendReply() {
        val contact = contact ?: return
        if (contact.email.isNotEmpty()) {
            val email = contact.email
            val name = contact.name
            // Draft creation runs in a coroutine tied to this activity's lifecycle and only
            // proceeds while it is at least created.
            lifecycleScope.launchWhenCreated {
                val recipients = Recipients(listOf(SimpleAddress(email, name)))
                // The sender account is the intent's accountEmail; getOrNull turns a failed Result
                // into null, which leads to the failure toast.
                val draft = messageComposeViewModel.createEmptyDraft(accountEmail, recipients).getOrNull()
                if (draft != null) {
                    val intent = Intent(this@ContactDetailActivity, MessageComposeActivity::class.java)
                    // The compose screen reopens the new draft by uuid and treats it as a new
                    // mail.
                    intent.putExtra("draftUuid", draft.meta.uuid)
                    intent.putExtra("action", "actionWriteNewMail")
                    launchActivity(intent, null)
                } else {
                    showToast(getString(R.string.draft_create_failed))
                }
            }
        }
    }

    /**
     * Opens the list of mails for this contact, keyed by the contact's account and primary email.
     */
    override fun onWriteMail() {
        val contact = contact ?: return
        val intent = Intent(this, ContactMailsActivity::class.java)
        intent.putExtra("accountEmail", contact.account)
        intent.putExtra("contactEmail", contact.email)
        launchActivity(intent, null)
    }

    /**
     * Creates a draft addressed to the primary email, like onSendReply but without the empty-email
     * check.
     */
    override fun onCopyEmail() {
        val contact = contact ?: return
        val email = contact.email
        val name = contact.name
        lifecycleScope.launchWhenCreated {
            val recipients = Recipients(listOf(SimpleAddress(email, name)))
            val draft = messageComposeViewModel.createEmptyDraft(accountEmail, recipients).getOrNull()
            if (draft != null) {
                val intent = Intent(this@ContactDetailActivity, MessageComposeActivity::class.java)
                intent.putExtra("draftUuid", draft.meta.uuid)
                intent.putExtra("action", "actionWriteNewMail")
                launchActivity(intent, null)
            } else {
                showToast(getString(R.string.draft_create_failed))
            }
        }
    }

    /**
     * Addresses the draft to the backup email, email2, and skips everything when it is empty.
     */
    override fun onSendMail() {
        val contact = contact ?: return
        if (contact.email2.isNotEmpty()) {
            val email = contact.email2
            val name = contact.name
            lifecycleScope.launchWhenCreated {
                val recipients = Recipients(listOf(SimpleAddress(email, name)))
                val draft = messageComposeViewModel.createEmptyDraft(accountEmail, recipients).getOrNull()
                if (draft != null) {
                    val intent = Intent(this@ContactDetailActivity, MessageComposeActivity::class.java)
                    intent.putExtra("draftUuid", draft.meta.uuid)
                    intent.putExtra("action", "actionWriteNewMail")
                    launchActivity(intent, null)
                } else {
                    showToast(getString(R.string.draft_create_failed))
                }
            }
        }
    }

    override fun onSaveToLocal() {
        val contact = contact ?: return
        // Opens the system insert-contact screen prefilled with phone, name and both emails; the
        // user confirms the save there, so nothing is written by this code.
        val addContactIntent = Intent(Intent.ACTION_INSERT)
        addContactIntent.type = ContactsContract.RawContacts.CONTENT_TYPE
        addContactIntent.putExtra(ContactsContract.Intents.Insert.PHONE, contact.mobile)
        addContactIntent.putExtra(ContactsContract.Intents.Insert.NAME, contact.name)
        addContactIntent.putExtra(ContactsContract.Intents.Insert.EMAIL, contact.email)
        addContactIntent.putExtra(ContactsContract.Intents.Insert.SECONDARY_EMAIL, contact.email2)
        addContactIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Started with startActivity directly, unlike the other actions, which go through
        // launchActivity.
        startActivity(addContactIntent)
    }

    override fun onDelete() {
        val contact = contact ?: return
        // The delete only runs from the dialog's positive button; cancel just closes the dialog.
        val builder = BaseAlertDialog.AlertDialogBuilder().apply {
            this.titleRes = R.string.del_confirm
            this.positiveRes = R.string.delete
            this.negativeRes = R.string.cancel
            this.positiveCallback = {
                lifecycleScope.launchWhenCreated {
                    showLoading(false)
                    // deleteContactNoThrow returns a Result, so a failure shows up as isSuccess
                    // false instead of an exception.
                    val result = contactViewModel.deleteContactNoThrow(contact.account, contact.uuid)
                    val succeed = result.isSuccess
                    val tips = getString(if (succeed) R.string.delete_success else R.string.delete_fail)
                    // The loading indicator ends with a success or failure message, and the screen
                    // closes only after a successful delete.
                    dismissLoading(success = succeed, message = tips) {
                        if (succeed)
                            finish()
                    }
                }
            }
        }
        dialogHelper.getHelper(BaseAlertDialog.Helper::class.java).show(this, builder)
    }
}
