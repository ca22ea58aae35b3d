package com.sina.mail.newcore.account

import com.sina.mail.MailApp
import com.sina.mail.core.MailFolder
import com.sina.mail.free.R

/**
 * Returns the appropriate string resource for system folder types.
 * Other folders fall back to the folder's name.
 */
internal fun MailFolder.localizedFolderName(): String {
    return when (displayName) {
        "inbox" -> MailApp.instance.getString(R.string.folder_name_inbox)
        "sent" -> MailApp.instance.getString(R.string.folder_name_sent)
        "drafts" -> MailApp.instance.getString(R.string.folder_name_drafts)
        "trash" -> MailApp.instance.getString(R.string.folder_name_trash)
        "junk" -> MailApp.instance.getString(R.string.folder_name_junk)
        "all" -> MailApp.instance.getString(R.string.folder_name_all)
        else -> name
    }
}
