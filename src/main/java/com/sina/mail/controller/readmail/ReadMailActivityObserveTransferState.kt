package com.sina.mail.controller.readmail

/**
 * Suspends until the transfer-status flow completes or the calling coroutine is cancelled.
 */
internal suspend fun ReadMailActivity.observeTransferState() {
    transferStateViewModel.observeTransferStatus().collect(TransferStateCollector(this))
}
