/*
 * Turns a search region and keyword into a flow of region, keyword and result triples. Mail
 * regions go through the message view model, using a key built from the keyword and the emails of
 * matching contacts. Local draft and send folders go through the compose view model, using only a
 * highlight request. A null region or an empty keyword skips the search.
 */
package com.sina.mail.controller.search

import com.sina.mail.core.MessageRegion
import com.sina.mail.core.MsgSearchKey
import com.sina.mail.newcore.message.MessageListCondition
import highlight.HighlightRequest
import app.ad.feed.MailThreadItem

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

internal fun MailSearchFragment.transformRegion(
    region: SearchFolderItem?,
    rawKeyword: String,
    highlightColor: Int
): Flow<Triple<SearchFolderItem?, String, List<MailThreadItem>>> {
    // Parentheses are removed first, so "(ab)" searches "ab" and "()" becomes empty, which falls
    // into the empty-result case below.
    val keyword = rawKeyword.replace("(", "").replace(")", "")
    if (region == null || keyword.isEmpty()) {
        // This emits one triple with an empty list and then completes, carrying the stripped
        // keyword.
        return flowOf(Triple(region, keyword, emptyList()))
    }
    // Contacts whose name contains the keyword also match by their email address.
    val contacts = when (leftMenuAction) {
        is MessageListCondition.AllInbox,
        is MessageListCondition.AllStar -> contactViewModel.getContacts()
        is MessageListCondition.Folder -> contactViewModel.getContactsByAccount(
            (leftMenuAction as MessageListCondition.Folder).folderAccount
        )
        else -> null
    }
    // Names are compared ignoring case. The list stays null when leftMenuAction gives no contact
    // source, and it is empty when no name matches.
    val matchedContactEmails = contacts
        ?.mapNotNull { contact ->
            contact.email.takeIf { contact.name.contains(keyword, true) }
        }
        ?.toCollection(ArrayList())
    val msgSearchKey = MsgSearchKey(keyword, matchedContactEmails)
    // Only the mail regions use matchedContactEmails. The two local folders search by the stripped
    // keyword alone.
    val source = when (region) {
        is SearchFolderItem.AllFolderItem -> messageViewModel.searchMessageModelFlow2(
            MessageRegion.FolderType.ALL,
            msgSearchKey, highlightColor, swipeButtonProvider
        )
        is SearchFolderItem.AccountItem -> messageViewModel.searchMessageModelFlow2(
            MessageRegion.FolderType(
                listOf("inbox", "drafts", "sent", "other"),
                region.accountEmail
            ),
            msgSearchKey, highlightColor, swipeButtonProvider
        )
        is SearchFolderItem.AllStarItem -> messageViewModel.searchMessageModelFlow2(
            MessageRegion.Flags(2, null),
            msgSearchKey, highlightColor, swipeButtonProvider
        )
        is SearchFolderItem.AccountFolderItem -> messageViewModel.searchMessageModelFlow2(
            MessageRegion.FolderUuid(region.accountEmail, region.folderUuid),
            msgSearchKey, highlightColor, swipeButtonProvider
        )
        is SearchFolderItem.LocalDraftFolderItem -> composeViewModel.searchDraftEnvelopes(
            localDraftSwipeButtons,
            0,
            HighlightRequest(keyword, highlightColor)
        )
        is SearchFolderItem.LocalSendFolderItem -> composeViewModel.searchDraftEnvelopes(
            localSendSwipeButtons,
            1,
            HighlightRequest(keyword, highlightColor)
        )
    }
    // Every list the chosen source emits is tagged with its region and the stripped keyword for
    // the filter step and the collector.
    return source.map { Triple(region, keyword, it) }
}
