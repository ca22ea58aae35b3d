/*
 * Removes the draft attachment whose uuid equals an inline image's cid and returns with no change
 * when none matches.
 */
package com.sina.mail.controller.compose

internal suspend fun handleInlineImgDelete(activity: MessageComposeActivity, cid: String) {

    val att = activity.draftAttachments
        .firstOrNull { it.uuid == cid } ?: return
    activity.messageComposeViewModel.removeDraftAttachment(att)
}
