/*
 * Turns each preferences snapshot from upstream into a JMAccountSetting for one email. Each
 * collect starts a new upstream collection, and every emitted snapshot yields exactly one setting.
 */
package com.sina.mail.jmcore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedAccountFlow(
    private val upstream: Flow<Preferences>,
    private val email: String
) : Flow<JMAccountSetting> {
    override suspend fun collect(collector: FlowCollector<JMAccountSetting>) {
        upstream.collect(object : FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                // A missing nickname becomes an empty string, while a missing signature stays
                // null.
                val nickname = value[JMAccountSetting.NICKNAME_KEY] ?: ""
                val signature = value[JMAccountSetting.SIGNATURE_KEY]
                collector.emit(JMAccountSetting(email, nickname, signature))
            }
        })
    }
}
