/*
 * Broadcasts email sources to live collectors with no replay; past ten buffered items, emitters
 * suspend instead of dropping.
 */
package com.sina.mail.core.repo

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

class EmailSourceBus {

    val sourceFlow = MutableSharedFlow<EmailSource>(
        replay = 0,
        extraBufferCapacity = 10,
        onBufferOverflow = BufferOverflow.SUSPEND
    )
}
