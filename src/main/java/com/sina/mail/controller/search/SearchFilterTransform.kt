package com.sina.mail.controller.search

import com.sina.mail.free.R
import app.ad.feed.MailThreadItem

/**
 * Narrows results to the checked filter button. The region and keyword pass through unchanged.
 */
internal fun filterMessages(
    triple: Triple<SearchFolderItem?, String, List<MailThreadItem>>,
    filterId: Int
): Triple<SearchFolderItem?, String, List<MailThreadItem>> {
    // An unknown filter id yields an empty list, not the unfiltered results.
    val filteredMessages = when (filterId) {
        R.id.rbMsgFilterAll -> triple.third
        R.id.rbMsgFilterUnread -> triple.third.filter { it.isUnread }
        R.id.rbMsgFilterStar -> triple.third.filter { it.isFlagged }
        R.id.rbMsgFilterAtt -> triple.third.filter { it.hasAttachment }
        else -> emptyList()
    }
    return Triple(triple.first, triple.second, filteredMessages)
}
