/*
 * Wraps quick reply text in a ReplyAllWithTextAction and hands it to showWithAttrsDialog under the
 * key actionReplyAll.
 */
package com.sina.mail.controller.readmail

private class QuickReplyAllAction(private val activity: ReadMailActivity) :
    (String) -> Unit {

    override fun invoke(quickReplyText: String) {
        val action = ReplyAllWithTextAction(activity, quickReplyText)
        activity.showWithAttrsDialog("actionReplyAll", action)
    }
}
