/*
 * Runs when the delete dialog is confirmed. It shows a loading dialog unless a local-folder
 * message is involved, starts the deletion through the view model, and observes the result.
 */
package com.sina.mail.controller.maillist

import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.model.dao.GDFolder
import com.sina.mail.model.dao.GDMessage

internal class DeleteMessagesAction(private val messageList: List<GDMessage>, private val activity: MessageListActivity2) : (BaseAlertDialog) -> Unit {
	override fun invoke(it: BaseAlertDialog) {
		// true when any of the messages lives in the local folder
		val willStartDeleting = messageList.any {
			it.folder != null && GDFolder.LOCAL_FOLDER_PKEY == it.folder.pkey
		}
		// Example: with two messages, one whose folder pkey equals LOCAL_FOLDER_PKEY, the loading
		// dialog is skipped.
		if (!willStartDeleting) MessageListActivity2.showMoveLoadingDialog(activity)

		val result = activity.messageListViewModel.delete(messageList, true, false)
		// The result is observed with the activity as lifecycle owner and handled by
		// deleteResultObserver.
		result.observe(activity, activity.deleteResultObserver)
	}
}
