package com.sina.mail.controller.search

import com.sina.mail.free.R
import app.ad.feed.MailThreadItem
import com.sina.mail.newcore.message.MessageEnvelopeModel

/**
 * Narrows results to the checked filter button. The region and keyword pass through unchanged.
 */
internal fun filterMessages(
    triple: Triple<SearchFolderItem?, String, List<MailThreadItem>>,
    filterId: Int
): Triple<SearchFolderItem?, String, List<MailThreadItem>> {
    // An unknown filter id yields an empty list, not the unfiltered results. A mail's MailThreadItem
    // flags read other fields, as MessageAdapter binds them, so its own read, star and attachment
    // flags are read; a draft is never unread or starred.
    val filteredMessages = when (filterId) {
        R.id.rbMsgFilterAll -> triple.third
        R.id.rbMsgFilterUnread -> triple.third.filter { it is MessageEnvelopeModel && !it.hasRead }
        R.id.rbMsgFilterStar -> triple.third.filter { it is MessageEnvelopeModel && it.hasStar }
        R.id.rbMsgFilterAtt -> triple.third.filter { if (it is MessageEnvelopeModel) it.hasAtt else it.hasAttachment }
        else -> emptyList()
    }
    return Triple(triple.first, triple.second, filteredMessages)
}
