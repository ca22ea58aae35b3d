package com.sina.mail.controller.readmail

import com.sina.mail.controller.compose.AiPrivacyExt

internal suspend fun ReadMailActivity.showDocumentContent(content: String) {
    // With no message loaded, nothing is shown.
    val m = currentMessage ?: return
    // Empty content falls back to a summary of the message, taken from the first sender or else
    // the account's own contact.
    val ps = content.ifEmpty {
        AiPrivacyExt.aiPrivacyScope.buildMailSummary(
            m.message,
            m.parts.from.firstOrNull() ?: m.account.toContact(null)
        )
    }
    ReadMailStrings.pendingTag = ps.trim()
    if (AiPrivacyExt.aiPrivacyScope.getAiPrivacy()) {
        showAiAssistant()
    } else {
        aiDialogHelper.showPrivacyDialog(this, ReadMailAiRetryAction(this))
    }
}
