/*
 * Opens the sender bottom sheet for the recipient tapped in the To list. The contact's display
 * name is built from the account string and prefix, and positions past the end of the list are
 * ignored.
 */
package com.sina.mail.controller.readmail

import android.view.View
import android.widget.AdapterView
import com.sina.mail.core.Contact
import com.sina.mail.newcore.address.displayNameFor

/**
 * 收件人列表项点击监听
 */
class ToListItemClickListener(
    private val toList: List<Contact>,
    private val activity: OnlyReadMailActivity,
    private val account: String,
    private val accountEmailPrefix: String
) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        toList.getOrNull(position)?.let { contact ->
            activity.showSenderBottomSheet(
                account,
                contact.displayNameFor(account, null, accountEmailPrefix),
                contact.email
            )
        }
    }
}
