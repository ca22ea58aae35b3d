/*
 * Opens the sender bottom sheet for the Bcc contact at the tapped position. The contact's display
 * name is built from the current account's email and prefix.
 */
package com.sina.mail.controller.readmail

import android.view.View
import android.widget.AdapterView
import com.sina.mail.core.Contact
import com.sina.mail.core.MailAccount
import com.sina.mail.newcore.address.displayNameFor

/**
 * 邮件密送列表项点击监听
 */
class BccItemClickListener(
    private val bccList: List<Contact>,
    private val activity: ReadMailActivity,
    private val account: MailAccount,
    private val accountEmailPrefix: String
) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // A tap at a position with no matching contact is ignored instead of throwing.
        bccList.getOrNull(position)?.let { contact ->
            activity.showSenderBottomSheet(
                account.email,
                contact.displayNameFor(account.email, null, accountEmailPrefix),
                contact.email
            )
        }
    }
}
