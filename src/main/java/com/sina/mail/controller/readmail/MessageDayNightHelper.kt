/*
 * Watches MailCore.syncStatus on an IO coroutine scope and, for each emitted key, deletes that
 * key's boolean entry from the "messageDayNightTheme" preference store. Each call to
 * observeMessageDetail launches one more collector on the same scope.
 */
package com.sina.mail.controller.readmail

import androidx.datastore.preferences.core.booleanPreferencesKey
import com.sina.mail.common.utils.DSUtil
import com.sina.mail.core.MailCore
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class MessageDayNightHelper {

    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob() + CoroutineName("MessageDelete"))

    private suspend fun removeMessageTheme(key: String) {
        // The removal is skipped when this read yields no value for the key.
        DSUtil.getSyncNoThrow(
            MailCore.application,
            "messageDayNightTheme",
            booleanPreferencesKey(key)
        ).getOrNull() ?: return
        DSUtil.removeNoThrow(
            MailCore.application,
            "messageDayNightTheme",
            booleanPreferencesKey(key)
        )
    }

    fun observeMessageDetail() {
        scope.launch {
            MailCore.syncStatus.collect {
                removeMessageTheme(it)
            }
        }
    }

}
