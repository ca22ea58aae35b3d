/*
 * Passes the compose screen's eligible attachment cards, in one call, to the view model's
 * convertDraftAttachmentsToCloud for the given account and the current draft.
 */
package com.sina.mail.controller.compose

import com.sina.mail.controller.attachment.AttCardViewHolder
import com.sina.mail.core.LocalDraftNormalAttachment
import com.sina.mail.core.transfer.TaskState
import android.util.Log
import kotlinx.coroutines.CancellationException

internal suspend fun MessageComposeActivity.oneKeyConvertDiskFile(accountEmail: String) {
    // Every failure other than cancellation, including one thrown by the view-model call, is
    // logged and swallowed here, so the caller never sees it.
    try {
        val attAdapterAttrs = attCardAdapter.all

        // Keep only items that:
        // - file.exists()
        // - draftAtt is LocalDraftNormalAttachment
        // - convertState null or FAILED
        val eligible: List<LocalDraftNormalAttachment> =
            attAdapterAttrs.mapNotNull { item: AttCardViewHolder.AttCardItem ->
                if (!item.draftAtt.file.exists()) return@mapNotNull null
                val draftAtt = item.draftAtt
                if (draftAtt !is LocalDraftNormalAttachment) return@mapNotNull null
                val state = item.convertState
                // A card in any other conversion state is skipped, so calling this again only
                // sends cards that failed or never started.
                if (state == null || state == TaskState.FAILED) draftAtt else null
            }

        // With nothing eligible, the view model is not called at all.
        if (eligible.isEmpty()) {
            return
        }

        messageComposeViewModel.convertDraftAttachmentsToCloud(
            /* accountEmail = */ accountEmail,
            /* draftUuid = */ draftUuid,
            /* keys = */ eligible
        )
    } catch (ex: Throwable) {
        // Cancellation propagates; other failures are logged.
        if (ex is CancellationException) throw ex
        Log.w("MessageCompose", "oneKeyConvertDiskFile failed", ex)
    }
}
