package com.sina.mail.controller.search

import com.sina.mail.free.R
import com.sina.mail.core.MailMessage

/**
 * Narrows results to the checked filter button. The region and keyword pass through unchanged.
 */
internal fun filterMessages(
    triple: Triple<SearchFolderItem?, String, List<MailMessage>>,
    filterId: Int
): Triple<SearchFolderItem?, String, List<MailMessage>> {
    // An unknown filter id yields an empty list, not the unfiltered results.
    val filteredMessages = when (filterId) {
        R.id.rbMsgFilterAll -> triple.third
        R.id.rbMsgFilterUnread -> triple.third.filter { !it.isRead() }
        R.id.rbMsgFilterStar -> triple.third.filter { it.isStarred() }
        R.id.rbMsgFilterAtt -> triple.third.filter { it.hasAttachment() }
        else -> emptyList()
    }
    return Triple(triple.first, triple.second, filteredMessages)
}
