/*
 * Sends quick-reply text as a reply to the activity's current message, for the recipients given at
 * construction: resets input gravity, converts newlines, then launches quickReply.
 */
package com.sina.mail.controller.readmail

import androidx.lifecycle.lifecycleScope
import com.sina.mail.core.Recipients
import com.umeng.analytics.MobclickAgent

internal class QuickReplySendListener(
    private val activity: ReadMailActivity,
    private val recipient: Recipients
) : (String) -> Unit {

    override fun invoke(quickReplyText: String) {
        activity.updateInputGravity("")

        // Text over 10,000 characters only logs an analytics event; sending still goes ahead.
        if (quickReplyText.length > 10000) {
            MobclickAgent.onEvent(
                activity,
                "writemail_mailcontent_over_1w",
                "发信_邮件正文_大于_1万字"
            )
        }

        val replyText = activity.convertNewlinesToBr(quickReplyText)
        val message = activity.currentMessage
        
        // With no current message, nothing is sent.
        if (message != null) {
            activity.lifecycleScope.launchWhenCreated {
                activity.quickReply(message, recipient, false, replyText)
            }
        }
    }
}
