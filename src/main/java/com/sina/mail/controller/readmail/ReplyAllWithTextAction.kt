/*
 * Binds quick reply text so that the dialog's isCompose choice reaches
 * ReadMailActivity.replyAllMail.
 */
package com.sina.mail.controller.readmail

internal class ReplyAllWithTextAction(
    private val activity: ReadMailActivity,
    private val quickReplyText: String
) : (Boolean) -> Unit {

    override fun invoke(isCompose: Boolean) {
        ReadMailActivity.replyAllMail(activity, isCompose, quickReplyText)
    }
}
