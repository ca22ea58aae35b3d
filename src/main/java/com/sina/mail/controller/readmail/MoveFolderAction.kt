/*
 * Given the chosen folder, shows the delete progress and has the protocol's mail list proxy call
 * deleteMessagesFromServer on the held messages with that folder.
 */
package com.sina.mail.controller.readmail

import com.sina.mail.model.dao.GDFolder
import com.sina.mail.model.dao.GDMessage
import app.account.MailListProxy
import java.util.ArrayList

private class MoveFolderAction(
    private val activity: ReadMailActivity,
    private val protocol: String,
    private val mails: ArrayList<GDMessage>
) : (GDFolder) -> Unit {

    override fun invoke(it: GDFolder) {
        activity.showDeleteProgress()
        MailListProxy.getProxy(protocol).deleteMessagesFromServer(mails, it, false)
    }
}
