/*
 * Reply-all handler for the more dialog: passes isCompose and the quick reply button's text to
 * ReadMailActivity.replyAllMail.
 */
package com.sina.mail.controller.readmail

import com.sina.mail.R

private class MoreDialogReplyAllAction(private val activity: ReadMailActivity) : (Boolean) -> Unit {
    override fun invoke(isCompose: Boolean) {
        val quickReplyContent =
            activity.binding.btnReadMailOpenQuickReplyDialog.text.toString()
        ReadMailActivity.replyAllMail(activity, isCompose, quickReplyContent)
    }
}
