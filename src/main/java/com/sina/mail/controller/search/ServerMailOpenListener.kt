/*
 * On a tap on a server search result, launches a coroutine that has the activity insert that
 * mail's envelope.
 */
package com.sina.mail.controller.search

import androidx.lifecycle.lifecycleScope
import com.sina.mail.newcore.message.MessageServerEnvelopModel
import kotlinx.coroutines.launch

class ServerMailOpenListener(
    private val activity: SearchMailFromServerActivity
) : ServerMailAdapter.ServerMailClickListener {

    override fun onMailClick(model: MessageServerEnvelopModel) {
        // The coroutine runs in the activity's lifecycle scope, so it is cancelled if the activity
        // is destroyed.
        activity.lifecycleScope.launch {
            activity.insertServerMailEnvelop(model.envelope)
        }
    }
}
