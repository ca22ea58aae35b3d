/*
 * A dialog fragment callback that calls animateBottomBar(true) on the activity without using the
 * fragment.
 */
package com.sina.mail.controller.maillist

import com.sina.lib.common.dialog.BaseDialogFragment

internal class ShowFloatingBarAction(private val activity: MessageListActivity2) : (BaseDialogFragment) -> Unit{
	override fun invoke(it: BaseDialogFragment) {
		activity.animateBottomBar(true)
	}
}
