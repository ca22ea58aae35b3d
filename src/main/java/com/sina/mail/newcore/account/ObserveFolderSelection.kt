/*
 * Keeps the left menu's selected folder in step with folder updates. Each emission maps an account
 * email to its folders, and the selected folder is looked up there by id. If it is no longer
 * there, the selection is reset. If its name from CoroutineResults.folderName differs from the
 * selected item's name, a fresh folder condition and button list are built and handed to the
 * message adapter.
 */
package com.sina.mail.newcore.account

import common.CoroutineResults
import com.sina.mail.core.FlagFilter
import com.sina.mail.core.MessageFilter
import com.sina.mail.core.MessageRegion
import com.sina.mail.core.MessageSelection
import com.sina.mail.model.dvo.MessageCellButtonParam
import com.sina.mail.newcore.message.MessageListCondition

internal suspend fun FMLeftMenuFragment.observeFolderSelection(){
    // collect returns only when the flow completes, so this suspends for as long as the flow keeps
    // emitting.
    vm.foldersFlow.collect { map ->
        (navAdapter?.selectedItem as? FolderModel)?.let { selectedItem ->
            val newSelectedItem = map[selectedItem.account.email]?.firstOrNull { folder ->
                folder.id == selectedItem.id }
            // Reached both when the account's email is missing from the map and when its list has
            // no folder with that id.
            if(newSelectedItem == null) {
                resetSelection()
            }
            else {
                val newKep = CoroutineResults.folderName(newSelectedItem)
                if(selectedItem.name != newKep){
                    val selection = MessageSelection(
                        MessageRegion.FolderUuid(newSelectedItem.key, newSelectedItem.id),
                        FlagFilter.DEFAULT,
                        MessageFilter.DEFAULT
                    )

                    newCondition = MessageListCondition.Folder(
                        selection,
                        CoroutineResults.folderName(newSelectedItem),
                        newSelectedItem.isInbox())
                    newList = MessageCellButtonParam.generateCommonButtonParams(requireContext())
                    adapter?.onConditionSelected(newCondition, newList, true)
                }
            }
        }
    }
}
