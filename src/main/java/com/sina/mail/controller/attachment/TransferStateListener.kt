/*
 * Feeds the view model's transfer status into TransferStateCollector. collectLatest drops
 * unfinished handling when a newer value arrives, and the call suspends while it collects.
 */
package com.sina.mail.controller.attachment

import kotlinx.coroutines.flow.collectLatest

private class TransferStateListener(private val owner: AttachmentStoreActivity) {
    suspend fun observeTransferState() {
        val dummyObject = owner.transferStateViewModel.observeTransferStatus()
        val transferStateCollector = TransferStateCollector(owner)
        dummyObject.collectLatest { transferStateCollector(it) }
    }
}
