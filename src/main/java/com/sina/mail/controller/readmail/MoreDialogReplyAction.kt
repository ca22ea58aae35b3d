/*
 * Reply handler for the more dialog that does nothing without an open message. It logs an
 * analytics event and builds a reply draft from the message body, its recipients and the quick
 * reply button's text. It then opens MessageComposeActivity on that draft with no transition
 * animation.
 */
package com.sina.mail.controller.readmail

import android.content.Intent
import com.sina.mail.MailApp
import com.sina.mail.R
import com.sina.mail.controller.compose.MessageComposeActivity
import app.account.MailComposer
import com.umeng.analytics.MobclickAgent

private class MoreDialogReplyAction(private val activity: ReadMailActivity) : (Boolean) -> Unit {
    override fun invoke(isCompose: Boolean) {
        val quickReplyContent =
            activity.binding.btnReadMailOpenQuickReplyDialog.text.toString()
        activity.message?.let { message ->
            MobclickAgent.onEvent(activity, "read_transmit", "读信页-转发/回复")
            val recipients = MailComposer.buildRecipients(message, false)
            val mail = MailComposer.buildReplyMail(
                message,
                message.bodyText(),
                isCompose,
                recipients,
                quickReplyContent
            )
            val intent = Intent(MailApp.getInstance(), MessageComposeActivity::class.java)
            // The compose screen gets only the draft key and the action name, so the draft is
            // located through its pkey.
            intent.putExtra("mailPkey", mail.pkey)
            intent.putExtra("action", "actionReply")
            activity.launchActivity(intent, 0)
            activity.overridePendingTransition(0, 0)
        }
    }
}
