package com.sina.mail.newcore.message

import androidx.lifecycle.viewModelScope
import com.sina.mail.core.MailMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

internal suspend fun MessageViewModel.opMessageFlagWithoutState(
    messages: List<MailMessage>,
    flag: Int,
    add: Boolean,
) {
    // The flow runs on IO within viewModelScope; the call returns once the flow completes.
    (viewModelScope + Dispatchers.IO).launch {
        opMessageFlag(messages, flag, add).collect()
    }.join()
}
