/*
 * Resolves any MessageLoadKey to a Uuid key, converting non-Uuid keys through the message view
 * model behind a "convertKey" progress indicator, then loads the mail.
 */
package com.sina.mail.controller.readmail

import androidx.lifecycle.lifecycleScope
import com.sina.mail.core.utils.FlowInitEmptyList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.SharingStarted

internal suspend fun ReadMailActivity.processLogic(messageLoadKey: MessageLoadKey) {
    val uuidKey: MessageLoadKey.Uuid = when (messageLoadKey) {
        is MessageLoadKey.Uuid -> {
            messageLoadKey
        }
        else -> {
            showProgress(true, key = "convertKey")
            val result = messageViewModel.convertMessageLoadKey(messageLoadKey)
            if (result.isFailure) {
                showResult("convertKey", false)
                // On conversion failure the error is handed to handleLoadError and loading stops.
                return handleLoadError(messageLoadKey.email, result.exceptionOrNull()!!)
            }

            showResult("convertKey", true)
            result.getOrThrow()
        }
    }

    loadMail(uuidKey)

    (messageLoadKey as? MessageLoadKey.Uuid)?.listFilter?.run {
        // Only a key that was a Uuid from the start, and that has a listFilter, sets
        // attachmentsFlow. Its upstream runs on IO, sharing starts at once in lifecycleScope, and
        // its initial value is FlowInitEmptyList.
        attachmentsFlow = messageViewModel.messageRepo.observeMessages(selection)
            .flowOn(Dispatchers.IO)
            .stateIn(lifecycleScope, SharingStarted.Eagerly, FlowInitEmptyList)
    }
}
