/*
 * Clears every stored preference in the DataStore that DSUtil returns for this email.
 */
package com.sina.mail.jmcore

import androidx.datastore.preferences.core.edit
import com.sina.mail.common.utils.DSUtil
import com.sina.mail.core.MailCore

suspend fun deleteAccountSettings(email: String) {
    DSUtil.getPrefDataStore(MailCore.application, email).edit { it.clear() }
}
