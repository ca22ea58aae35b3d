package com.sina.mail.controller.search

import com.sina.mail.databinding.FragmentMailSearchBinding
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

// Emits the checked filter id, then every change until the channel closes.
suspend fun ProducerScope<Int>.filterFlowBody(binding: FragmentMailSearchBinding) {
    // Sent first so collectors get the current filter before any change.
    trySend(binding.radioGroup.checkedRadioButtonId)
    binding.radioGroup.setOnCheckedChangeListener( MailSearchCheckListener( binding ,this) )
    // On close the listener is detached.
    awaitClose { binding.radioGroup.setOnCheckedChangeListener(null) }
}
