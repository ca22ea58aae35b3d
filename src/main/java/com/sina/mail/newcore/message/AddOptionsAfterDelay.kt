package com.sina.mail.newcore.message

import com.sina.mail.common.log.SMLog
import com.sina.mail.core.MailDeleteOption

/**
 * Failures are logged and swallowed, so callers never see an exception.
 */
suspend fun MessageViewModel.addMessageOptionDelay(options: List<MailDeleteOption>, delay: Long): Unit {
    runCatching {
        messageRepo.addMessageOptions(options, delay)
    }.onFailure { SMLog.logThrowable(it) }
}
