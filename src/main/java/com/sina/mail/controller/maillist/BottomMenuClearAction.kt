/*
 * When a bottom menu bar action fires, deletes the activity's pending messages and then drops that
 * list.
 */
package com.sina.mail.controller.maillist

import com.sina.lib.common.widget.BottomMenuBar
import com.sina.mail.model.dao.GDMessage

internal class BottomMenuClearAction(private val activity: MessageListActivity2) : (BottomMenuBar) -> Unit {
	override fun invoke(it: BottomMenuBar) {
		// 删除信件
		activity.messages?.takeIf {
			it.isNotEmpty()
		}?.let {
			// Copying into a separate list means the later clear of activity.messages leaves the
			// list given to deleteMails intact.
			val mails = ArrayList<GDMessage>()
			mails.addAll(it)
			MessageListActivity2.deleteMails(activity, activity.messageIndexHelper.deleteOptionFor(mails), mails)
			// clear messages
			activity.messages?.clear()
			activity.messages = null
		}
	}

}
