/*
 * Runs when picking finishes and only hides the activity's progress dialog.
 */
package com.sina.mail.controller.compose

internal class AttachmentPickDoneCallback(private val activity: MessageComposeActivity): () -> Unit {


    override fun invoke() {
        activity.dismissProgressDialog()
    }
}
