/*
 * Sends a reply straight from the read screen without opening the composer. It builds a reply
 * draft holding the given text, copies any carried attachment files, checks them, and then sends
 * the draft. Progress and outcome appear in a loading dialog tagged quickReply, and its dismissal
 * reports success or failure.
 */
package com.sina.mail.controller.readmail

import com.sina.mail.core.Recipients
import com.sina.mail.core.LocalDraftNormalAttachment
import com.sina.mail.newcore.message.MessageDetailModel
import com.sina.mail.free.R
import kotlinx.coroutines.flow.first

internal suspend fun ReadMailActivity.quickReply(
    model: MessageDetailModel,
    recipient: Recipients,
    carryAtts: Boolean,
    quickReplyText: String,
) {
    val message = model.message
    val draftViewModel = getComposeViewModel()
    val draftResult = draftViewModel.createReplayDraft(
        message = message,
        recipients = recipient,
        carryAtts = carryAtts,
        initBody = quickReplyText,
    )

    val draft = draftResult.getOrNull()
    // A failed draft creation ends here with a toast, before any loading dialog is shown.
    if (draft == null) {
        showToast(getString(R.string.draft_create_failed))
        return
    }

    val draftAtts = draft.attachments
    if (draftAtts.isNotEmpty()) {
        showLoading(true, "附件处理中", "quickReply")
        draftAtts.forEach { draftAtt ->
            draftViewModel.copyDraftAttFile(draftAtt)
        }
        // Wait until the draft's attachments are stored, then check that each one is usable
        val failedCount = draftViewModel.draftRepo.draftAttFlow(draft.meta.uuid)
            .first { draftAttList -> draftAttList.isNotEmpty() }
            .count { it is LocalDraftNormalAttachment && !it.file.exists() }

        // Only local normal attachments whose file is missing are counted. For example, two
        // carried files with one absent give failedCount 1, so the function returns and the draft
        // is not sent.
        if (failedCount > 0) {
            dismissLoading("quickReply", false, "部分附件无法下载")
            return
        }
    }
    showLoading(true, "发送中", "quickReply")
    // A non-null getOrNull above means the result succeeded, so this returns the same draft.
    val sendResult = draftViewModel.sendDraft(draftResult.getOrThrow())
    if (sendResult.isSuccess) {
        dismissLoading("quickReply", true, getString(R.string.send_success))
    } else {
        dismissLoading("quickReply", false, getString(R.string.send_fail))
    }

}
