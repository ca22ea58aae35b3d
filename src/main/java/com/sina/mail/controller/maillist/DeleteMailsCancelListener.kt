/*
 * Undo handler for a mail deletion: it logs an analytics event, then removes the pending
 * operations that match the given keys.
 */
package com.sina.mail.controller.maillist

import androidx.lifecycle.lifecycleScope

import com.sina.mail.core.MessageOperation

import com.umeng.analytics.MobclickAgent

class DeleteMailsCancelListener(
    private val activity: MessageListActivity2,
    private val optionKeys: List<MessageOperation.MessageKey>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        MobclickAgent.onEvent(
            activity,
            "letterlist_canceldelete_btn_click",
            "信件列表_撤销删除btn_点击次数"
        )
        // The removal suspends, so it runs in a coroutine, and launchWhenCreated runs it only
        // while the activity is at least CREATED.
        activity.lifecycleScope.launchWhenCreated {
            activity.removeMessageOptions(optionKeys)
        }
    }
}
