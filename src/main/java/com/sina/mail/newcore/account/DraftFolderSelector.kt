/*
 * Selects an account's drafts folder from the left menu when run. It looks through the adapter's
 * items for the matching FolderModel and highlights it. It then asks the fragment's listener to
 * show that folder's message list with draft buttons.
 */
package com.sina.mail.newcore.account

import com.sina.mail.core.FlagFilter
import com.sina.mail.core.MessageFilter
import com.sina.mail.core.MessageRegion
import com.sina.mail.core.MessageSelection
import com.sina.mail.fmcore.FMAccount
import com.sina.mail.model.dvo.MessageCellButtonParam
import com.sina.mail.newcore.message.MessageListCondition

class DraftFolderSelector(
    private val adapter: AccountNavAdapter,
    private val fragment: FMLeftMenuFragment,
    private val fmAccount: FMAccount,
) : java.lang.Runnable {

    override fun run() {
        val link = fmAccount.email
        // Matches the folder by its displayName "drafts" and the account email. If no such item
        // exists, run does nothing.
        adapter.items.find { it is FolderModel && it.accountEmail == link && it.folder.displayName == "drafts" }?.let {
            it as FolderModel
            // The selection is launched before the listener check, so it still happens when the
            // listener is null.
            adapter.lifecycleScope.launchWhenCreated { adapter.selectItem(it, false) }
            ((fragment.listener ?: return))
                .onMenuAction(
                    MessageListCondition.Folder(
                        MessageSelection(MessageRegion.FolderUuid(link, it.uuid), FlagFilter.EMPTY, MessageFilter.EMPTY),
                        it.name,
                        it.folder.displayName
                    ),
                    MessageCellButtonParam.generateDraftButtonParams(fragment.requireContext()),
                    true
                )
        }
    }
}
