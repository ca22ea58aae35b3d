/*
 * Chooses a message search flow from the left menu selection and the cleaned keyword, then
 * forwards its lists to the collector. Inbox, starred and folder selections search through the
 * message view model, using the keyword plus the emails of contacts whose names match. The two
 * local selections instead search draft envelopes with a highlight request. A missing selection,
 * an empty cleaned keyword or any other selection emits one empty list.
 */
package com.sina.mail.controller.search

import com.meishu.sdk.R
import com.sina.lib.common.ext.ThemeUtils
import com.sina.mail.core.MessageRegion
import com.sina.mail.core.MsgSearchKey
import com.sina.mail.newcore.message.LeftMenuAction
import com.sina.mail.newcore.message.LeftMenuActionLocalDraft
import com.sina.mail.newcore.message.LeftMenuActionLocalSending
import com.sina.mail.newcore.message.MessageListCondition
import highlight.HighlightRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

/**
 * Builds the message list flow for the current left menu selection and search text.
 */
class MessageSearchTransform(
    private val leftMenuAction: LeftMenuAction?,
    private val fragment: AllSearchFragment,
) {

    suspend fun invoke(
        collector: FlowCollector<List<Any>?>,
        it: String,
    ) {
        // parentheses are stripped from the search text
        val keyword = it.replace("(", "").replace(")", "")

        val messageListFlow: Flow<List<Any>> = if (leftMenuAction != null && keyword.isNotEmpty()) {
            // requireContext throws if the fragment is not attached to a context; the resulting
            // color is passed to every searching branch.
            val highlightColor = ThemeUtils.getAttrColor(
                R.attr.colorPrimary,
                fragment.requireContext()
            )

            // Contacts for sender matching follow the left menu action of this search. Other condition kinds
            // give null contacts and therefore null senders.
            val searchCondition = leftMenuAction
            val contacts = when (searchCondition) {
                is MessageListCondition.AllInbox -> fragment.contactViewModel.getContacts()
                is MessageListCondition.AllStar -> fragment.contactViewModel.getContacts()
                is MessageListCondition.Folder -> fragment.contactViewModel.getContactsByAccount(searchCondition.folderAccount)
                else -> null
            }
            // Matching ignores case. For example, the keyword "ab" matches the names "xabc" and
            // "XABC". The matching contact's email becomes a sender.
            val senders = contacts?.mapNotNull {
                if (it.name.contains(keyword, true)) it.email else null
            }?.let {
                ArrayList(it)
            }
            // The key is built for every non-empty keyword, but only the three message view model
            // branches use it.
            val keyData = MsgSearchKey(keyword, senders)
            when (leftMenuAction) {
                is MessageListCondition.AllInbox -> {
                    fragment.messageViewModel.searchMessageModelFlow2(
                        MessageRegion.FolderType.INBOX,
                        keyData,
                        highlightColor,
                        fragment.swipeButtonsGetter
                    )
                }

                is MessageListCondition.AllStar -> {
                    fragment.messageViewModel.searchMessageModelFlow2(
                        MessageRegion.Flags(2, null),
                        keyData,
                        highlightColor,
                        fragment.swipeButtonsGetter
                    )
                }

                is MessageListCondition.Folder -> {
                    // The folder search is scoped by the selection's account and folder uuid,
                    // which is the same account used for the contact lookup above.
                    fragment.messageViewModel.searchMessageModelFlow2(
                        MessageRegion.FolderUuid(
                            leftMenuAction.folderAccount,
                            leftMenuAction.folderUuid
                        ),
                        keyData,
                        highlightColor,
                        fragment.swipeButtonsGetter
                    )
                }

                is LeftMenuActionLocalDraft -> {
                    // Both local selections use one call that differs only in swipe buttons and
                    // the integer argument (0 here, 1 below). Only the keyword and color are
                    // passed, so sender matching plays no part.
                    fragment.messageComposeViewModel.searchDraftEnvelopes(
                        fragment.localDraftSwipeButtons,
                        0,
                        HighlightRequest(keyword, highlightColor)
                    )
                }

                is LeftMenuActionLocalSending -> {
                    fragment.messageComposeViewModel.searchDraftEnvelopes(
                        fragment.localSendSwipeButtons,
                        1,
                        HighlightRequest(keyword, highlightColor)
                    )
                }

                else -> flowOf(emptyList<Any>())
            }
        } else {
            flowOf(emptyList<Any>())
        }

        collector.emitAll(messageListFlow)
    }
}
