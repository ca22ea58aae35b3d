/*
 * Takes the typed quick reply text and clears the activity's stored quick reply text. It then
 * shows showWithAttrsDialog with a QuickReplyWithAttachmentAction that holds the recipient map and
 * the text.
 */
package com.sina.mail.controller.readmail

import com.sina.mail.model.dao.GDAddress

private class QuickReplyTextAction(
    private val activity: ReadMailActivity,
    private val addressMap: Map<Int, List<GDAddress>>
) : (String) -> Unit {

    override fun invoke(quickReplyText: String) {
        ReadMailActivity.setQuickReplyText(activity, "")
        activity.showWithAttrsDialog(
            "QuickReplyWithAttachment",
            QuickReplyWithAttachmentAction(activity, addressMap, quickReplyText)
        )
    }

}
