/*
 * Holds the state shared by the migration steps: one SQLCipher connection to the old sinamail.db,
 * the migration directory for old attachment files, and the setting that hides the migration tip.
 * The extension functions in this package open the database through openDatabase. deleteOldCache
 * and releaseOpenedDb close it under the same companion lock and clear openDb. The nested data
 * classes carry rows read from the old tables.
 */
package com.sina.mail.newcore.migration

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sina.mail.AESEncrypt
import com.sina.mail.MailApp
import com.sina.mail.common.log.SMLog
import com.sina.mail.common.utils.DSUtil
import com.sina.mail.fmcore.utils.AccountMigrations

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.sqlcipher.database.SQLiteDatabase
import java.io.File

class MigrationViewModel : ViewModel() {

    companion object {
        private const val DB_NAME = "sinamail.db"

        /**
         * The single shared connection. It is null before the first open and after a release, and
         * openDatabase replaces it when it is null or closed.
         */
        var openDb: SQLiteDatabase? = null

        /**
         * Opens the old database read-write with the key from AESEncrypt.getCode, or returns the
         * connection that is already open. The lock on the companion keeps two callers from
         * opening it at the same time. Open failures are logged and rethrown.
         */
        fun openDatabase(): SQLiteDatabase {
            synchronized(this) {
                try {
                    if (openDb?.isOpen != true) {
                        openDb = SQLiteDatabase.openDatabase(
                            MailApp.getInstance().getDatabasePath(DB_NAME).absolutePath,
                            AESEncrypt.getCode(MailApp.getInstance()),
                            null,
                            SQLiteDatabase.OPEN_READWRITE,
                            CipherCompatHook()
                        )
                    }

                    return openDb!!
                } catch (t: Throwable) {
                    logger.errorThrowable(t)
                    throw t
                }
            }
        }

        val logger by lazy { SMLog("MigrateToMailCore") }

        /**
         * Deletes the migration path when it is a plain file or an empty directory, and a null
         * listFiles result counts as empty. Errors are only logged.
         */
        suspend fun deleteMigrationDirIfEmpty() {
            withContext(Dispatchers.IO) {
                try {
                    val dir = getMigrationDir()
                    if (dir.exists().not()) {
                        return@withContext
                    }
                    if (dir.isFile || dir.listFiles().isNullOrEmpty()) {
                        dir.delete()
                    }
                } catch (t: Throwable) {
                    SMLog.instance.errorThrowable(t)
                }
            }
        }

        fun getMigrationDir(): File {
            return File(MailApp.getInstance().filesDir, "old_files_mig")
        }
    }

    val fmMigrationHelper by lazy { AccountMigrations() }

    val jmMigrationHelper by lazy { AccountMigrations() }

    /**
     * Stores true under the foftid key, after which isShowTips returns false.
     */
    fun forbidTips() {
        viewModelScope.launch(Dispatchers.IO) {
            DSUtil.setNoThrow(
                MailApp.getInstance(),
                "common_switch",
                booleanPreferencesKey("foftid"),
                true
            )
        }
    }

    /**
     * Closes and clears the shared connection before deleting the database file, so the file is
     * not removed under an open handle, and a later openDatabase call opens it again by path.
     */
    suspend fun deleteOldCache() {
        withContext(Dispatchers.IO) {
            synchronized(Companion) {
                try { openDb?.close() } catch (_: Throwable) {}
                openDb = null
            }
            val dbFile = MailApp.getInstance().getDatabasePath(DB_NAME)
            if (dbFile.exists()) {
                dbFile.delete()
            }
        }
    }

    /**
     * True only when the foftid flag is not true and the migration directory still exists after
     * being deleted if empty. A failed or missing read counts as not true. When the flag is true,
     * && short-circuits and the directory is left untouched.
     */
    suspend fun isShowTips(): Boolean = withContext(Dispatchers.IO) {
        return@withContext DSUtil.getNoThrow(MailApp.getInstance(), "common_switch", booleanPreferencesKey("foftid")).getOrNull() != true
                && deleteMigrationDirIfEmpty().run { getMigrationDir().exists() }
    }

    /**
     * A config id is null when the account row has no link to that config table.
     */
    data class OldAccountInfo(
        val email: String,
        val httpConfigId: Long?,
        val imapConfigId: Long?,
        val smtpConfigId: Long?
    )

    data class OldHttpConfig(val id: Long, val pwd: String) {
        // The password is masked so that it never ends up in the logs.
        override fun toString(): String = "OldHttpConfig(id=$id, pwd=***)"
    }

    data class OldJMConfig(
        val id: Long,
        val pwd: String,
        val host: String,
        val port: Int,
        val ssl: Boolean
    ) {
        // The password is masked so that it never ends up in the logs.
        override fun toString(): String = "OldJMConfig(id=$id, pwd=***, host=$host, port=$port, ssl=$ssl)"
    }
}
