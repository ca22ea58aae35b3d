/*
 * Loads a message's attachments with their state and keeps the on-screen attachment list in step
 * with the activity's loadingState.
 */
package com.sina.mail.controller.readmail

import kotlinx.coroutines.flow.combine

internal suspend fun ReadMailActivity.refreshObAttachments(messageLoadKey: MessageLoadKey.Uuid) {
    if (messageLoadKey is MessageLoadKey.Uuid) {
                val attachments = attachmentViewModel.messageAttachmentsWithState(
            messageLoadKey.email,
            messageLoadKey.uuid
        )
        // combine emits again whenever either flow changes and passes the latest value of both to
        // the transform. collect suspends for as long as the combined flow keeps emitting.
        val visibilityFlow = attachments.combine(loadingState, ::attachmentVisibilityTransform)
        visibilityFlow.collect(AttachmentListCollector(this))
    }
}
