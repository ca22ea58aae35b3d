/*
 * Handles an undo-delete tap: it logs an analytics event, then resets the MailListProxy for this
 * action's protocol.
 */
package com.sina.mail.controller.maillist

import com.umeng.analytics.MobclickAgent
import app.account.MailListProxy

internal class CancelDeleteAction(private val activity: MessageListActivity2, private val protocol: String) : (String) -> Unit {
	/**
	 * The String argument is not used.
	 */
	override fun invoke(it: String) {
		MobclickAgent.onEvent(activity, "letterlist_canceldelete_btn_click", "信件列表_撤销删除btn_点击次数")
		MailListProxy.getProxy(protocol).reset()
	}
}
