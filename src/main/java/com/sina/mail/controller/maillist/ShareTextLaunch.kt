/*
 * Callback that takes shared text and creates its draft in a coroutine tied to the activity's
 * lifecycle.
 */
package com.sina.mail.controller.maillist

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal class ShareTextLaunch(
    private val activity: MessageListActivity2,
) : (String) -> Unit {

    override fun invoke(text: String) {
        activity.lifecycleScope.launch {
            sendShareTextDraft(activity, text)
        }
    }
}
