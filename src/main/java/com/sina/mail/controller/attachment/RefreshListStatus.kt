/*
 * Refreshes cloud attachment status for the given filter, then ends the pull-to-refresh using the
 * outcome.
 */
package com.sina.mail.controller.attachment

import com.sina.mail.newcore.attachment.AttachmentListFilter

private suspend fun AttachmentStoreActivity.refreshListStatus(filter: AttachmentListFilter) {
    val isSuc = when(filter) {
        is AttachmentListFilter.All ->{
            attachmentViewModel.refreshAllCloudStatus().isSuccess
        }
        is AttachmentListFilter.Account -> {
            attachmentViewModel.refreshCloudStatusByAccount(filter.accountEmail).isSuccess
        }
        is AttachmentListFilter.Contact -> {
            attachmentViewModel.refreshCloudStatusByAccount(filter.accountEmail).isSuccess
        }
    }
    // The refresh ends as successful only when the chosen refresh call reported success.
    binding.refreshLayout.finishRefresh(isSuc)
}
