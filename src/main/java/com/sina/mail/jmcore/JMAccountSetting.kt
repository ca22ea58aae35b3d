/*
 * Exposes one account's nickname and signature as a flow read from that account's preference data
 * store, which DSUtil opens by email. createFlow maps each preferences snapshot to a new
 * JMAccountSetting, and needThrow decides whether a read error ends the flow.
 */
package com.sina.mail.jmcore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.sina.mail.common.utils.DSUtil
import com.sina.mail.core.AccountSetting
import com.sina.mail.core.MailCore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

data class JMAccountSetting(
    override val email: String,
    val nickname: String,
    override val signature: String?
) : AccountSetting {

    /**
     * An unset nickname gives an empty display name, because createFlow puts "" in its place.
     */
    override val displayName get() = nickname

    companion object {
        val NICKNAME_KEY = stringPreferencesKey("nickname")
        val SIGNATURE_KEY = stringPreferencesKey("signature")

        fun createFlow(
            email: String,
            needThrow: Boolean
        ): Flow<JMAccountSetting> {
            var flow: Flow<Preferences> = DSUtil.getPrefDataStore(MailCore.application, email).data
            // Without needThrow, a failed read emits empty preferences, so the flow yields an
            // empty nickname and a null signature instead of ending with the error.
            if (!needThrow)
                flow = flow.catch { emit(emptyPreferences()) }

            return flow.map {
                // Example: preferences holding only nickname "Ann" give JMAccountSetting(email,
                // "Ann", null), so a missing signature stays null while a missing nickname becomes
                // "".
                JMAccountSetting(email, it[NICKNAME_KEY] ?: "", it[SIGNATURE_KEY])
            }
        }
    }
}
