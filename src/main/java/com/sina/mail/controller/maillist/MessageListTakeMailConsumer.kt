/*
 * On a string, removes the last EmailItem from the adapter data, then runs takeMail in the
 * lifecycle scope. A null string skips takeMail, but the removal still happens.
 */
package com.sina.mail.controller.maillist

import androidx.core.util.Consumer
import androidx.lifecycle.lifecycleScope
import app.ad.feed.EmailItem
import kotlinx.coroutines.launch

class MessageListTakeMailConsumer(val activity: MessageListActivity2) : Consumer<String> {
    override fun accept(t: String?) {
        activity.messageAdapter?.run {
            val lastEmailItem  = data.findLast { it is EmailItem }
            if (lastEmailItem != null) {
                remove(lastEmailItem)
            }
        }
        activity.lifecycleScope.launch { activity.takeMail(t ?: return@launch) }
    }

}
