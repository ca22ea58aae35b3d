package com.sina.mail.newcore.message

import androidx.lifecycle.viewModelScope
import com.sina.mail.core.MailMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.plus
import loadstate.AdLoadState

internal suspend fun MessageViewModel.opMessageFlagWithoutState(
    messages: List<MailMessage>,
    flag: Int,
    add: Boolean,
) {
    // The flow runs on IO within viewModelScope; Lazily starts it at collect(), with loading() as
    // the initial value.
    opMessageFlag(messages, flag, add).stateIn(
        viewModelScope + Dispatchers.IO,
        SharingStarted.Lazily,
        AdLoadState.loading()
    ).collect()
}
