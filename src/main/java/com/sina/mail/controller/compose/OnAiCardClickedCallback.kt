package com.sina.mail.controller.compose

/**
 * Callback that, when invoked, runs checkContentEmpty on the activity it holds.
 */
internal class OnAiCardClickedCallback(private val activity: MessageComposeActivity) : () -> Unit {
    override fun invoke() {
        activity.checkContentEmpty()
    }
}
