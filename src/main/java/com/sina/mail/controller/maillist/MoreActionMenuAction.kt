/*
 * Handles a bottom-sheet menu choice for the selected messages by its key: "1" deletes, "2"
 * toggles the flag, "3" toggles read state and "4" opens the move menu.
 */
package com.sina.mail.controller.maillist

import com.sina.lib.common.dialog.BaseBottomSheetDialog
import com.sina.mail.model.dao.GDMessage

internal class MoreActionMenuAction(private val activity: MessageListActivity2, private val message: GDMessage,
                                    private val messageList: List<GDMessage>, private val markAsUnRead: Boolean
)
	: (BaseBottomSheetDialog.KeyedItem) -> Unit {
	override fun invoke(item: BaseBottomSheetDialog.KeyedItem) {
		// Unknown keys do nothing.
		when (item.key) {
			"1" -> {
				// Delete options are worked out from the single message, yet the whole messageList
				// is deleted.
				val selectedIndexList = activity.messageIndexHelper.deleteOptionForMessage(message)
				MessageListActivity2.deleteMails(activity, selectedIndexList, messageList)
				activity.adapter?.clearSelection()
			}
			"2" -> {
				// The toggle direction follows this one message: if it has flag value 2L, every
				// message in messageList is set unflagged.
				val hasFlag = message.hasFlag(2L)
				activity.messageListViewModel.setFlagged(!hasFlag, messageList)
				activity.adapter?.clearSelection()
			}
			"3" -> {
				activity.setSelectMode(false)
				// If markAsUnRead is true, read is set to false; otherwise it is set to true.
				// Select mode is left before this.
				activity.messageListViewModel.setRead(!markAsUnRead, messageList)
				activity.adapter?.clearSelection()
			}
			"4" -> {
				// Unlike the other branches, this one does not clear the adapter selection.
				activity.showMoveFolderMenu(messageList)
			}
			else -> {}
		}
	}
}
