/*
 * Suspends until the draft's attachment flow emits a non-empty list in which every transfer has
 * ended, whether it succeeded or failed. It then asks the page script to swap each attachment's
 * uuid-based cid reference for its content-id reference.
 */
package com.sina.mail.controller.compose

import com.sina.mail.core.transfer.TaskState
import kotlinx.coroutines.flow.first

internal class ChangeImgSrcAction(private val activity: MessageComposeActivity) {

    suspend operator fun invoke(){
        // Wait until the draft has attachments and every one of them has finished transferring.
        val draftAttList = activity.messageComposeViewModel.draftRepo.draftAttFlow(activity.draftUuid)
            .first { list ->
                list.isNotEmpty() && list.all { it.state == TaskState.SUCCEED || it.state == TaskState.FAILED }
            }

        // Failed attachments are included as well. If the draft never gets attachments, first
        // never returns and the call stays suspended until it is cancelled. When webView is null,
        // the script calls are skipped.
        draftAttList.forEach {
            val inlineAttOuterId = "cid:${it.uuid}"
            val inlineAttCid = "cid:${it.contentId}"
            activity.webView?.evaluateJavascript("changeBodyByCacheAtt('$inlineAttOuterId','$inlineAttCid')", null)
        }
    }
}
