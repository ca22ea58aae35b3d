package com.sina.mail.controller.readmail

import com.sina.mail.controller.compose.AiDialogHelper
import com.sina.mail.controller.compose.getAiPrivacy

internal suspend fun ReadMailActivity.showDocumentContent(content: String) {
    // With no message loaded, nothing is shown.
    val m = currentMessage ?: return
    // Empty content falls back to the message's summary, its preview text.
    val ps = content.ifEmpty { m.message.summary }
    ReadMailStrings.pendingTag = ps.trim()
    if (getAiPrivacy()) {
        showAiAssistant()
    } else {
        AiDialogHelper.showAiPrivacyDialog(this, ReadMailAiRetryAction(this))
    }
}
