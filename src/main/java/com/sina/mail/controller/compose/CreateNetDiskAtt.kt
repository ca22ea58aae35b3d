/*
 * Appends the chosen cloud-drive items to the draft as attachments and refreshes the attachment
 * cards.
 */
package com.sina.mail.controller.compose

import com.sina.mail.controller.netdisk.NetDiskModel
import com.sina.mail.free.R

suspend fun MessageComposeActivity.createNetDiskAtt(netDiskArrayList: ArrayList<NetDiskModel>) {
    val source = ArrayList(netDiskArrayList.map { it.data })
    // A failed Result shows a toast and stops here, so neither the cards nor the draft attachment
    // list change.
    val addedLocalAtts = messageComposeViewModel.appendAttFromCloud(draftUuid, source).getOrElse {
        showToast("附件添加失败")
        return
    }
    if (addedLocalAtts.isNotEmpty()) {
        refreshAttCardLayout()
        addDraftAttachments(addedLocalAtts)
    }
    // If only some items were added, a second toast follows the refresh; for example, 3 picked and
    // 2 added still shows both.
    if (addedLocalAtts.size < netDiskArrayList.size) {
        showToast(getString(R.string.filter_exit_bodyPart))
    }
}
