package com.sina.mail.controller.readmail

// Callback handed to the AI privacy dialog.
internal class ReadMailAiRetryAction(private val activity: ReadMailActivity) : () -> Unit {
    /**
     * Passed to the privacy dialog as its retry callback, and reopens the AI assistant.
     */
    override fun invoke() {
        activity.showAiAssistant()
    }
}
