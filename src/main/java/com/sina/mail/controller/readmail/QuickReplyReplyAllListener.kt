/*
 * Passes quick-reply text through the activity's convertNewlinesToBr and starts a reply-all with
 * the converted text.
 */
package com.sina.mail.controller.readmail

internal class QuickReplyReplyAllListener(private val activity: ReadMailActivity) : (String) -> Unit {

    override fun invoke(quickReplyText: String) {
        val replyText = activity.convertNewlinesToBr(quickReplyText)
        activity.replyAll(replyText)
    }
}
