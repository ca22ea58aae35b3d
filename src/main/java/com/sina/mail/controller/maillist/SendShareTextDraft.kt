/*
 * Creates a draft from shared text and opens it in the compose screen without animation.
 */
package com.sina.mail.controller.maillist

import android.content.Intent
import com.sina.mail.controller.compose.MessageComposeActivity

internal suspend fun sendShareTextDraft(
    activity: MessageListActivity2,
    text: String) {

    val model = activity.composeViewModel

    // The first argument is null, unlike the account email the file path passes; a failed draft
    // returns silently.
    val draft = model.createTextDraft(null, text).getOrNull()
        ?: return

    val draftUuid = draft.meta.uuid
    val action = "actionWriteNewMail"

    val intent = Intent(activity, MessageComposeActivity::class.java)
    intent.putExtra("draftUuid", draftUuid)
    intent.putExtra("action", action)
    activity.launchIntentNoAnim(intent)
}
