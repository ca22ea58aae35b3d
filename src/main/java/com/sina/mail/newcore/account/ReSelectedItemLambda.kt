/*
 * Restores the left menu's highlighted row to match the current menu action by searching the given
 * item list. All-inbox, all-star, local-draft and local-sending actions map to function-zone items
 * with identifiers 1, 2, 4 and 5. A folder condition maps to the FolderModel whose folder equals
 * it. If the adapter or the matching item is missing, the selection is left untouched.
 */
package com.sina.mail.newcore.account

import com.sina.lib.common.adapter.ListItem
import com.sina.mail.model.dvo.FunctionZoneItem
import com.sina.mail.newcore.message.LeftMenuAction
import com.sina.mail.newcore.message.LeftMenuActionLocalDraft
import com.sina.mail.newcore.message.LeftMenuActionLocalSending
import com.sina.mail.newcore.message.MessageListCondition

internal class ReSelectedItemLambda(
    private val leftMenuAction: LeftMenuAction,
    private val navItems: List<ListItem>,
    private val fragment: FMLeftMenuFragment
) {

    suspend operator fun invoke() {
        // Without an adapter there is nothing to select, so every branch is skipped.
        val navAdapter = fragment.navAdapter ?: return

        when (leftMenuAction) {
            is MessageListCondition.AllInbox -> selectFunctionZone(1)

            is MessageListCondition.AllStar -> selectFunctionZone(2)

            is LeftMenuActionLocalDraft -> selectFunctionZone(4)

            is LeftMenuActionLocalSending -> selectFunctionZone(5)

            is MessageListCondition.Folder -> {
                val item = navItems.find { it is FolderModel && it.folder == leftMenuAction.folder } ?: return
                navAdapter.select(item, false)
            }

            else -> {}
        }
    }

    private suspend fun selectFunctionZone(identifier: Int) {
        // When no item matches, find returns null, the cast to a nullable type keeps it null, and
        // the method returns.
        val item =
            navItems.find { it is FunctionZoneItem && it.identifier == identifier } as FunctionZoneItem? ?: return
        fragment.navAdapter?.select(item, false)
    }

}
