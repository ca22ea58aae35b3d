/*
 * Shows the mails for one contact of one account. The screen closes with an error when either
 * address is missing from the intent. Each switch of the type group restarts the list: showMails
 * cancels the running collection and starts a new one, so only one flow feeds the adapter at a
 * time.
 */
package com.sina.mail.newcore.contact

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.sina.lib.common.widget.RadioGroupConstraintHelper
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.core.MessageRegion
import com.sina.mail.core.MessageSelection
import com.sina.mail.free.R
import com.sina.mail.newcore.message.MessageListCondition
import com.sina.mail.newcore.message.MessageListView
import com.sina.mail.newcore.message.MessageViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The mails exchanged with one contact ("contactEmail") of an account ("accountEmail"): those
 * received from it or those sent to it, as the type group's two buttons choose. A tapped mail
 * opens as in the mail list.
 */
class ContactMailsActivity : SMBaseActivity() {

    private val messageViewModel by viewModels<MessageViewModel>()
    private var listJob: Job? = null

    override fun getLayoutId(): Int = R.layout.activity_contact_mails

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // If either extra is absent, InterceptOnCreateException is thrown before any view is set
        // up.
        val accountEmail = intent.getStringExtra("accountEmail") ?: throw InterceptOnCreateException("参数错误", true)
        val contactEmail = intent.getStringExtra("contactEmail") ?: throw InterceptOnCreateException("参数错误", true)
        setupToolbar(toolbar, contactEmail)
        val list = findViewById<MessageListView>(R.id.messageList)
        list.adapter.showTopButton = false
        findViewById<RadioGroupConstraintHelper>(R.id.typeGroup).apply {
            // The check is set before the listener is attached, so the first list comes only from
            // the explicit showMails call below.
            setCheckedId(R.id.receivedButton)
            // Any checked id other than the received button counts as sent.
            onCheckedChangeListener = { showMails(list, accountEmail, contactEmail, it == R.id.receivedButton) }
        }
        showMails(list, accountEmail, contactEmail, true)
    }

    private fun showMails(list: MessageListView, accountEmail: String, contactEmail: String, received: Boolean) {
        // Without this cancel, the old flow would keep writing to the adapter and could overwrite
        // the newly chosen kind.
        listJob?.cancel()
        val condition = MessageListCondition.Contact(
            MessageSelection(MessageRegion.Contact(accountEmail, contactEmail, received))
        )
        list.curListFilter = condition
        // The collection runs in lifecycleScope, so it also ends when the activity is destroyed.
        listJob = lifecycleScope.launch {
            messageViewModel.messageModelFlow(condition, emptyList()).collect { list.adapter.setList(it) }
        }
    }
}
