package com.sina.mail.controller.readmail

import androidx.lifecycle.lifecycleScope

/**
 * Receives the user's forwarding choice and forwards the current message with it and the
 * subject taken from the subject input.
 */

@Suppress("SpellCheckingInspection")
internal class ForwardChoiceHandler(
    private val activity: ReadMailActivity
) : (Boolean) -> Unit{
    override fun invoke(isAttachment: Boolean) {

        // The subject is read first. With no current message, nothing is forwarded.
        val subject = activity.convertNewlinesToBr(activity.binding.subjectInput.text.toString())
        activity.currentMessage?.let { detail ->
            val mailItem = detail.message
            // Forwarding is deferred until the activity is at least CREATED.
            activity.lifecycleScope.launchWhenCreated {
                activity.runForward(mailItem, isAttachment, subject, detail)
            }
        }
    }
}
