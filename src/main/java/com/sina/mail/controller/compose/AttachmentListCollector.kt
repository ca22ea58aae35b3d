/*
 * Takes each new list of attachment cards for the compose screen and pushes it into the activity.
 * It first stores every draft attachment. The count label, badge, visibility and card adapter are
 * then built only from the cards whose attachment is not yet downloaded. Each emit redoes the
 * whole refresh, so the adapter list is cleared and replaced rather than diffed.
 */
package com.sina.mail.controller.compose

import android.view.View
import app.util.common.CommonUtils
import com.sina.mail.controller.attachment.AttCardViewHolder
import com.sina.mail.core.LocalDraftNormalAttachment
import com.sina.mail.newcore.account.isSinaMail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class AttachmentListCollector(
    private val activity: MessageComposeActivity
) : FlowCollector<List<AttCardViewHolder.AttCardItem>> {

    override suspend fun emit(value: List<AttCardViewHolder.AttCardItem>) {
        // Map to attachment list and store in activity field.
        val attachments =
                value.map { it.draftAtt }
        activity.draftAttachments = attachments

        val attsUndownloaded =
                value.filter { !it.draftAtt.isDownloaded }

        var totalSize: Long = 0
        for (item in attsUndownloaded) {
            // Only normal attachments add a length; any other kind still counts toward the number
            // but adds 0 bytes.
            val fileLength = (item.draftAtt as? LocalDraftNormalAttachment)?.fileLength ?: 0L
            totalSize += fileLength
        }

        // When the summed length is 0, for example when every card is a non-normal attachment, the
        // bracketed size is left out and only the count shows.
        val attCountText = if (totalSize != 0L) {
            "${attsUndownloaded.size}个附件(${CommonUtils.formatFileSize2(totalSize.toDouble())})"
        } else {
            "${attsUndownloaded.size}个附件"
        }

        activity.attCount.text = attCountText

        val fromText = activity.tvFrom.text.toString()
        // The account type comes from the sender field text, so tvFrom must be filled first; it is
        // looked up off the main thread, as Room needs.
        val isFmAccount = withContext(Dispatchers.IO) { isSinaMail(fromText) }

        // Count normal attachments.
        var normalCount = 0
        attsUndownloaded.forEach {
            if (it.draftAtt is LocalDraftNormalAttachment) normalCount++
        }
        activity.updateUnreadBadge(isFmAccount, normalCount)

        // Visibility
        activity.attNumLL.visibility =
                if (attsUndownloaded.isNotEmpty()) View.VISIBLE else View.GONE

        activity.rvAttCard.visibility =
                if (attsUndownloaded.isEmpty()) View.GONE else View.VISIBLE

        // Update adapter items
        val adapterItems = activity.attCardAdapter.all
        adapterItems.clear()
        adapterItems.addAll(attsUndownloaded)
        activity.attCardAdapter.notifyDataSetChanged()
    }
}
