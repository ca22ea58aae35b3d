/*
 * Reads account rows and their HTTP, IMAP and SMTP config rows from the old encrypted database and
 * turns them into login holders for the new mail core. The connection comes from
 * MigrationViewModel.openDatabase and is shared. Each table is read once, accounts into a list and
 * configs into maps keyed by _id, and then each account row is joined to its configs by id.
 * Own-domain addresses become HTTP-password credentials and other addresses become IMAP/SMTP
 * metadata. An account that lacks the config it needs is dropped from the result.
 */
package com.sina.mail.newcore.migration

import android.database.Cursor
import com.sina.mail.core.MailAccount
import com.sina.mail.fmcore.EntityBackedAccount
import com.sina.mail.fmcore.FMAccount
import com.sina.mail.fmcore.utils.MailDomainChecker
import com.sina.mail.jmcore.JMAccount
import com.sina.mail.model.proxy.PushSettingsManager
import net.sqlcipher.database.SQLiteDatabase

/**
 * Returns an empty list when the Account table has no rows, and in that case the config tables are
 * not read. Any exception is logged and rethrown, so callers must handle the failure themselves.
 */
internal suspend fun MigrationViewModel.fetchOldAccountData(): List<MailAccount.EmailHolder> {
    try {
        val db = MigrationViewModel.openDatabase()
        val oldAccountInfoList = ArrayList<MailAccount.EmailHolder>()

        val oldAccountTable = readOldAccounts(db).also {
            MigrationViewModel.logger.debug("fetchOldAccountTable ${it.joinToString()}")
        }.takeIf { it.isNotEmpty() } ?: return emptyList()

        val oldHttpConfigTable = readOldHttpConfigs(db).also {
            MigrationViewModel.logger.debug("fetchOldHttpConfigTable $it")
        }

        val oldImapConfigTable = readOldImapConfigs(db).also {
            MigrationViewModel.logger.debug("fetchOldImapConfigTable $it")
        }

        val oldSmtpConfigTable = readOldSmtpConfigs(db).also {
            MigrationViewModel.logger.debug("fetchOldSmtpConfigTable $it")
        }

        oldAccountTable.forEach { oldAccountInfo ->
            val email = oldAccountInfo.email
            // A null config id and an id with no matching config row both give a null config, and
            // a null config later keeps the account out of the result.
            val imapConfig = oldAccountInfo.imapConfigId?.let { imapConfigId -> oldImapConfigTable[imapConfigId] }
            val smtpConfig = oldAccountInfo.smtpConfigId?.let { smtpConfigId -> oldSmtpConfigTable[smtpConfigId] }
            val httpConfig = oldAccountInfo.httpConfigId?.let { httpConfigId -> oldHttpConfigTable[httpConfigId] }
            // Own-domain accounts need only the HTTP config, so the IMAP and SMTP lookups above go
            // unused on this branch.
            if (MailDomainChecker.isOwnDomainEmail(email)) {
                if (httpConfig != null) {
                    val password = httpConfig.pwd
                    // A non-empty refresh token stored under the freeMailWeiboAuthRefreshToken key
                    // selects WbLoginCredentials. A missing or empty token selects plain
                    // FMAccount.LoginCredentials. Both carry the HTTP config's password.
                    val oldWbCredential = PushSettingsManager.getStringPref(email, "freeMailWeiboAuthRefreshToken")
                    oldAccountInfoList.add(if (oldWbCredential.isNullOrEmpty()) FMAccount.LoginCredentials(email, password) else EntityBackedAccount.WbLoginCredentials(email, password))
                }
            } else {
                // Both configs must exist. The IMAP config's password is used for the whole
                // account, and the SMTP row's password is ignored.
                if (imapConfig != null && smtpConfig != null) {
                    oldAccountInfoList.add(
                        JMAccount.Meta(
                            email = email,
                            pwd = imapConfig.pwd,
                            imapHost = imapConfig.host,
                            imapPort = imapConfig.port,
                            imapSSL = imapConfig.ssl,
                            smtpHost = smtpConfig.host,
                            smtpPort = smtpConfig.port,
                            smtpSSL = smtpConfig.ssl,
                        )
                    )
                }
            }
        }

        MigrationViewModel.logger.debug("fetchOldAccountData ${oldAccountInfoList.joinToString()}")

        return oldAccountInfoList
    } catch (e: Throwable) {
        MigrationViewModel.logger.errorWithThrowable("fetchOldAccountData", e)
        throw e
    }
}

/**
 * Reads every Account row into OldAccountInfo and keeps the three config ids as nullable links. An
 * empty table logs an error and yields an empty list.
 */
private fun MigrationViewModel.readOldAccounts(db: SQLiteDatabase): ArrayList<MigrationViewModel.OldAccountInfo> {
    val oldAccountInfoList = ArrayList<MigrationViewModel.OldAccountInfo>()
    db.rawQuery("SELECT * FROM Account", null).use { cursor ->
        if (!cursor.moveToFirst()) {
            MigrationViewModel.logger.error("fetchOldAccountTable cursor cannot moveToFirst")
            return oldAccountInfoList
        }

        do {
            // Inside a do-while loop, continue jumps to the moveToNext condition, so a row with a
            // NULL EMAIL is skipped and the cursor still advances.
            val email = cursor.stringOrNull("EMAIL") ?: continue
            oldAccountInfoList.add(
                MigrationViewModel.OldAccountInfo(
                    email = email,
                    httpConfigId = cursor.longOrNull("HTTP_CONFIG_ID"),
                    imapConfigId = cursor.longOrNull("IMAP_CONFIG_ID"),
                    smtpConfigId = cursor.longOrNull("SMTP_CONFIG_ID"),
                )
            )
        } while (cursor.moveToNext())
    }

    return oldAccountInfoList
}

/**
 * Maps each HTTP_CONFIG _id to its password. A NULL password becomes an empty string, and rows
 * without an _id are skipped.
 */
private fun MigrationViewModel.readOldHttpConfigs(db: SQLiteDatabase): LinkedHashMap<Long, MigrationViewModel.OldHttpConfig> {
    val oldHttpConfigMap = LinkedHashMap<Long, MigrationViewModel.OldHttpConfig>()
    db.rawQuery("SELECT * FROM HTTP_CONFIG", null).use { cursor ->
        if (!cursor.moveToFirst()) {
            MigrationViewModel.logger.error("fetchOldHttpConfigTable cursor cannot moveToFirst")
            return oldHttpConfigMap
        }

        do {
            val id = cursor.longOrNull("_id") ?: continue
            val password = cursor.stringOrNull("PASSWORD").orEmpty()
            oldHttpConfigMap[id] = MigrationViewModel.OldHttpConfig(id = id, pwd = password)
        } while (cursor.moveToNext())
    }

    return oldHttpConfigMap
}

private fun MigrationViewModel.readOldImapConfigs(db: SQLiteDatabase): LinkedHashMap<Long, MigrationViewModel.OldJMConfig> {
    return readJmConfigs(db, "IMAP_CONFIG", "fetchOldImapConfigTable cursor cannot moveToFirst")
}

private fun MigrationViewModel.readOldSmtpConfigs(db: SQLiteDatabase): LinkedHashMap<Long, MigrationViewModel.OldJMConfig> {
    return readJmConfigs(db, "SMTP_CONFIG", "fetchOldSmtpConfigTable cursor cannot moveToFirst")
}

/**
 * Shared reader for the IMAP_CONFIG and SMTP_CONFIG tables, which have the same columns. The table
 * name is put straight into the SQL text, so it must be one of the fixed names that the two
 * callers above pass in.
 */
private fun MigrationViewModel.readJmConfigs(
    db: SQLiteDatabase,
    tableName: String,
    emptyMessage: String,
): LinkedHashMap<Long, MigrationViewModel.OldJMConfig> {
    val oldJmConfigMap = LinkedHashMap<Long, MigrationViewModel.OldJMConfig>()
    db.rawQuery("SELECT * FROM $tableName", null).use { cursor ->
        if (!cursor.moveToFirst()) {
            MigrationViewModel.logger.error(emptyMessage)
            return oldJmConfigMap
        }

        do {
            // A row missing _id, HOST, PORT or USE_SSL is skipped, while a NULL PASSWORD is kept
            // as an empty string. A later row with the same _id replaces the earlier one in the
            // map.
            val id = cursor.longOrNull("_id") ?: continue
            val password = cursor.stringOrNull("PASSWORD").orEmpty()
            val host = cursor.stringOrNull("HOST") ?: continue
            val port = cursor.intOrNull("PORT") ?: continue
            val useSsl = cursor.intOrNull("USE_SSL") ?: continue
            // Only the value 1 means SSL, so a USE_SSL of 0 or 2 both give ssl = false.
            oldJmConfigMap[id] = MigrationViewModel.OldJMConfig(
                id = id,
                pwd = password,
                host = host,
                port = port,
                ssl = useSsl == 1,
            )
        } while (cursor.moveToNext())
    }

    return oldJmConfigMap
}

/**
 * Returns null for a SQL NULL in the named column and the column's value otherwise. The longOrNull
 * and intOrNull helpers below follow the same pattern.
 */
private fun Cursor.stringOrNull(columnName: String): String? {
    val index = getColumnIndex(columnName)
    return if (isNull(index)) null else getString(index)
}

private fun Cursor.longOrNull(columnName: String): Long? {
    val index = getColumnIndex(columnName)
    return if (isNull(index)) null else getLong(index)
}

private fun Cursor.intOrNull(columnName: String): Int? {
    val index = getColumnIndex(columnName)
    return if (isNull(index)) null else getInt(index)
}
