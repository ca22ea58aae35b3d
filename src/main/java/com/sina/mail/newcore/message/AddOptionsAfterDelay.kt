/*
 * Passes message operations to the repository for delayed handling; any failure is logged and
 * swallowed, never rethrown.
 */
package com.sina.mail.newcore.message

import com.sina.mail.common.log.SMLog
import com.sina.mail.core.MessageOperation

suspend fun MessageViewModel.addMessageOptionDelay(options: List<MessageOperation>, delay: Long): Unit {
    runCatching {
        messageRepo.handleOptionsDelayed(options, delay)
    }.onFailure { SMLog.logThrowable(it) }
}
