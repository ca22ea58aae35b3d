/*
 * Shows the activity's footer whenever a transfer-state pair reports started or failed, and hides
 * it only when both flags are false.
 */
package com.sina.mail.controller.readmail

import kotlinx.coroutines.flow.FlowCollector

internal class TransferStateCollector(private val activity: ReadMailActivity) : FlowCollector<Pair<Boolean, Boolean>> {

    override suspend fun emit(value: Pair<Boolean, Boolean>) {
        val (started, failed) = value

        if (started || failed) {
            activity.toggleFooter(true)
        } else {
            activity.toggleFooter(false)
        }
    }
}
