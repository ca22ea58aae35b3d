/*
 * Maps each search keyword to a flow of result rows for the left-menu selection the search is
 * scoped to. Parentheses are stripped from the keyword first; with no selection, or nothing left
 * of the keyword, an empty list is emitted. Inbox, starred and folder selections search messages
 * with a key that also carries emails of contacts whose names contain the keyword. Local draft and
 * local sending selections search draft envelopes with a highlight request instead. Matched text
 * is highlighted in the theme's primary color.
 */
package com.sina.mail.controller.search

import com.meishu.sdk.R
import com.sina.lib.common.ext.getThemeColor
import com.sina.mail.core.MessageRegion
import com.sina.mail.core.MsgSearchKey
import com.sina.mail.newcore.message.LeftMenuAction
import com.sina.mail.newcore.message.LeftMenuActionLocalDraft
import com.sina.mail.newcore.message.LeftMenuActionLocalSending
import com.sina.mail.newcore.message.MessageListCondition
import highlight.HighlightRequest
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest

@OptIn(ExperimentalCoroutinesApi::class)
fun Flow<String>.transformMessageSearch(
    fragment: AllSearchFragment,
    leftMenuAction: LeftMenuAction?
): Flow<List<Any>> {
    // transformLatest cancels the previous keyword's search flow once a new keyword comes in, so
    // only the newest search keeps emitting.
    return transformLatest { keyword ->
        val keywordWithoutParentheses = keyword.replace("(", "").replace(")", "")
        emitAll(
            if (leftMenuAction == null || keywordWithoutParentheses.isEmpty()) {
                flowOf(emptyList())
            } else {
                // The color is resolved only when a search actually runs, and requireContext needs
                // the fragment to be attached at that point.
                val keywordColor = fragment.requireContext().getThemeColor(R.attr.colorPrimary)
                // Emails of contacts whose name contains the keyword go into the search key. The
                // match ignores case, and other selection types give null.
                val emailList: List<String>? = when (val currentAction = leftMenuAction) {
                    is MessageListCondition.AllInbox -> fragment.contactViewModel.getContacts()
                    is MessageListCondition.AllStar -> fragment.contactViewModel.getContacts()
                    is MessageListCondition.Folder ->
                        fragment.contactViewModel.getContactsByAccount(currentAction.folderAccount)

                    else -> null
                }?.mapNotNull { contact ->
                    if (contact.name.contains(keywordWithoutParentheses, true)) contact.email else null
                }

                // The contact email list is copied into an ArrayList, or passed as null when the
                // selection gathers no contacts.
                val searchItem = MsgSearchKey(
                    keywordWithoutParentheses,
                    emailList?.let { ArrayList(it) }
                )
                when (leftMenuAction) {
                    is MessageListCondition.AllInbox -> {
                        fragment.messageViewModel.searchMessageModelFlow2(
                            MessageRegion.FolderType.INBOX,
                            searchItem,
                            keywordColor,
                            fragment.swipeButtonsGetter
                        )
                    }

                    is MessageListCondition.AllStar -> {
                        // Starred messages are searched through a flags region rather than a
                        // folder region.
                        fragment.messageViewModel.searchMessageModelFlow2(
                            MessageRegion.Flags(2, null),
                            searchItem,
                            keywordColor,
                            fragment.swipeButtonsGetter
                        )
                    }

                    is MessageListCondition.Folder -> {
                        // A folder search is scoped by the account and uuid carried in the
                        // selection itself.
                        val region = MessageRegion.FolderUuid(
                            leftMenuAction.folderAccount,
                            leftMenuAction.folderUuid,
                        )
                        fragment.messageViewModel.searchMessageModelFlow2(
                            region,
                            searchItem,
                            keywordColor,
                            fragment.swipeButtonsGetter
                        )
                    }

                    is LeftMenuActionLocalDraft -> {
                        // Drafts and sending items each use their own swipe buttons and a distinct
                        // integer argument, 0 here and 1 below. They highlight only the bare
                        // keyword, with no contact emails.
                        fragment.messageComposeViewModel.searchDraftEnvelopes(
                            fragment.localDraftSwipeButtons,
                            0,
                            HighlightRequest(
                                keywordWithoutParentheses,
                                keywordColor,
                            )
                        )
                    }

                    is LeftMenuActionLocalSending -> {
                        fragment.messageComposeViewModel.searchDraftEnvelopes(
                            fragment.localSendSwipeButtons,
                            1,
                            HighlightRequest(
                                keywordWithoutParentheses,
                                keywordColor,
                            )
                        )
                    }

                    else -> flowOf(emptyList())
                }
            }
        )
    }
}
