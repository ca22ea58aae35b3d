/*
 * Logs a settings-flow error under a fixed tag and emits empty preferences, so collectors get
 * defaults instead of the exception.
 */
package com.sina.mail.jmcore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import com.sina.mail.common.log.SMLog
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Preferences>.emitEmptySettingsOnError(e: Throwable) {
    SMLog.instance.errorWithTagAndThrowable("JMAccountSettingsFlow", "", e)
    // Downstream mapping then sees every key as absent.
    emit(emptyPreferences())
}
