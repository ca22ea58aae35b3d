/*
 * Re-renders the shown message's addresses on every list emission, ignoring the list's contents.
 */
package com.sina.mail.controller.readmail

import kotlinx.coroutines.flow.FlowCollector

@Suppress("SpellCheckingInspection")
class MailListCollector(
    private val activity: ReadMailActivity
)  : FlowCollector<List<*>>{
    override suspend fun emit(value: List<*>) {
        activity.currentMessage?.let { activity.renderAddresses(it) }
    }
}
