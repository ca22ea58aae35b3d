package com.sina.mail.controller.compose

/**
 * Runs checkContentEmpty at once if AI privacy is accepted; otherwise it shows the privacy dialog
 * with a callback that runs it.
 */
internal suspend fun MessageComposeActivity.onAiCardClickedCoroutine() {
    val invoke = getAiPrivacy()
    if (invoke) {
        checkContentEmpty()
    } else {
        AiDialogHelper.showAiPrivacyDialog(this, OnAiCardClickedCallback(this))
    }
}
