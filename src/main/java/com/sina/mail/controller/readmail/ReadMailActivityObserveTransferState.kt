/*
 * Collects the history transfer-state LiveData as a flow, feeding each pair to
 * TransferStateCollector.
 */
package com.sina.mail.controller.readmail

import androidx.lifecycle.asFlow

internal suspend fun ReadMailActivity.observeTransferState() {
    transferStateViewModel.obHistoryTransferState().asFlow().collect(TransferStateCollector(this))
}
