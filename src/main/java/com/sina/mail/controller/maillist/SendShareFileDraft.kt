/*
 * Creates a draft holding the shared file paths for the account, then opens the compose screen on
 * it without animation.
 */
package com.sina.mail.controller.maillist

import android.content.Intent
import com.sina.mail.controller.compose.MessageComposeActivity

internal suspend fun sendShareFileDraft(
    activity: MessageListActivity2,
    accountEmail: String,
    paths: ArrayList<String>){
    val model = activity.composeViewModel

    // If draft creation fails, it returns silently and shows the user nothing.
    val draft = model.createSendFilesDraft(accountEmail, paths).getOrNull()
        ?: return

    val draftUuid = draft.meta.uuid
    val action = "actionWriteNewMail"

    val intent = Intent(activity, MessageComposeActivity::class.java)
    intent.putExtra("draftUuid", draftUuid)
    intent.putExtra("action", action)
    activity.launchIntentNoAnim(intent)
}
