package com.sina.mail.controller.compose

internal suspend fun MessageComposeActivity.onAiCardClickedCoroutine() {
    val invoke =aiPrivacyScope.getAiPrivacy()
    // The privacy dialog is shown only while AI privacy is not granted.
    if (invoke) {
        MessageComposeActivity.checkContentEmpty(this)
    } else {
        aiDialogHelper.value.showPrivacyDialog(this, OnAiCardClickedCallback(this))
    }
}
