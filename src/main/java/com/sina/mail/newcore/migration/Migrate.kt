/*
 * Inserts the account holders fetched earlier into the new core's two account stores:
 * FMAccount.LoginCredentials go into the FMCoreDb account table together with their stored tokens,
 * and JMAccount.Meta entries go into the JMCoreDb table. Each store is handled in its own block
 * under a lock. Each block first loads the existing accounts and rejects any email already present
 * with DuplicateAuthException. The result maps each email to either the created account or the
 * failure, with FM entries first. A failure for one account does not stop the others.
 */
package com.sina.mail.newcore.migration

import com.sina.mail.core.DuplicateAuthException
import com.sina.mail.core.MailAccount
import com.sina.mail.core.MailCore
import com.sina.mail.fmcore.EntityBackedAccount
import com.sina.mail.fmcore.FMAccount
import com.sina.mail.fmcore.FMAuthorizer
import com.sina.mail.fmcore.database.FMCoreDb
import com.sina.mail.fmcore.database.entity.Account
import com.sina.mail.fmcore.utils.AccountMigrations
import com.sina.mail.jmcore.JMAccount
import com.sina.mail.jmcore.database.JMCoreDb
import com.sina.mail.jmcore.database.entity.Account as JMAccountEntity
import com.sina.mail.model.proxy.PushSettingsManager

internal suspend fun MigrationViewModel.migrate(metas: List<MailAccount.EmailHolder>): Map<String, Result<MailAccount>> {
    // Each FM entry is paired with the access token and refresh token read from the old
    // push-settings prefs before any insert, and either token may be null.
    val fmDatas = ArrayList<AccountMigrations.AccountMigrateData>()
    val jmDatas = ArrayList<JMAccount.Meta>()

    // Holders that match neither branch are left out of the migration and do not appear in the
    // result map.
    metas.forEach { meta ->
        when (meta) {
            is FMAccount.LoginCredentials -> fmDatas.add(
                AccountMigrations.AccountMigrateData(
                    meta,
                    PushSettingsManager.getStringPref(meta.email, "freeMailTokenKey"),
                    PushSettingsManager.getStringPref(meta.email, "freeMailWeiboAuthRefreshToken")
                )
            )

            is JMAccount.Meta -> jmDatas.add(meta)
        }
    }

    val migratedAccountRes = LinkedHashMap<String, Result<MailAccount>>()
    if (fmDatas.isNotEmpty()) {
        val fmHelper = fmMigrationHelper
        val result: Map<String, Result<MailAccount>> = if (fmDatas.isEmpty()) {
            emptyMap()
        } else {
            // Both helpers are AccountMigrations instances, so this lock and the JM lock below use
            // the same class object, and the two insert blocks never run at the same time.
            synchronized(fmHelper.javaClass) {
                val accountDao = FMCoreDb.instance.accountDao
                val res = LinkedHashMap<String, Result<MailAccount>>()
                // Existing accounts are loaded once before the loop and keyed by email, so the
                // duplicate check sees only the rows that were present at the start.
                val existAccounts = LinkedHashMap<String, Account>()
                for (account in accountDao.getAll()) {
                    existAccounts[account.email] = account
                }
                for (data in fmDatas) {
                    val meta = data.meta
                    if (existAccounts.containsKey(meta.email)) {
                        res[meta.email] = Result.failure(DuplicateAuthException())
                        continue
                    }
                    val uuid = MailCore.generateUuid()
                    // The sort order is one past the repository's lastSyncTime, with a floor of
                    // zero. A lastSyncTime of 5 gives 6, and one of -3 gives 0. Long.MAX_VALUE
                    // overflows to a negative sum, which also gives 0.
                    val order = (MailCore.accountRepo.lastSyncTime + 1L).coerceAtLeast(0L)
                    val email = meta.email
                    res[email] = try {
                        if (meta is EntityBackedAccount.WbLoginCredentials) {
                            // A WbLoginCredentials row stores meta.uid, the type value 1 and a
                            // WbExt built from the mobile number and the original email. Then both
                            // tokens are saved, and a missing token is saved as an empty string.
                            accountDao.insert(
                                Account(
                                    null, uuid, meta.uid, meta.email, meta.email, meta.password,
                                    1, Account.WbExt(meta.mobile, meta.originalEmail), order
                                )
                            )
                            FMAuthorizer.saveToken(meta.email, data.token ?: "")
                            FMAuthorizer.saveWbRefreshToken(meta.email, data.refreshToken ?: "")
                            // The account is read back by email after the insert, so the returned
                            // FMAccount wraps the stored row. If that read gives null, the !!
                            // throws and the catch records a failure for this email.
                            Result.success(FMAccount(accountDao.getByEmail(meta.email)!!))
                        } else {
                            // Plain credentials get an empty uid, the type value 0 and the
                            // Account.EMPTY extension, and only the access token is saved.
                            accountDao.insert(
                                Account(
                                    null, uuid, "", meta.email, meta.email, meta.password,
                                    0, Account.EMPTY, order
                                )
                            )
                            FMAuthorizer.saveToken(meta.email, data.token ?: "")
                            Result.success(FMAccount(accountDao.getByEmail(meta.email)!!))
                        }
                    } catch (e: Throwable) {
                        Result.failure(e)
                    }
                }
                res
            }
        }
        migratedAccountRes.putAll(result)

        MigrationViewModel.logger.debug("fm mig complete")
    }

    if (jmDatas.isNotEmpty()) {
        val jmHelper = jmMigrationHelper
        val result: Map<String, Result<MailAccount>> = if (jmDatas.isEmpty()) {
            emptyMap()
        } else {
            synchronized(jmHelper.javaClass) {
                val accountDao = JMCoreDb.getInstance().getAccountDao()
                val res = LinkedHashMap<String, Result<MailAccount>>()
                val existAccounts = LinkedHashMap<String, JMAccountEntity>()
                for (account in accountDao.getAll()) {
                    existAccounts[account.email] = account
                }
                // Same flow as the FM block: a duplicate email fails, otherwise the meta's IMAP
                // and SMTP settings are inserted with a 0 flag and the computed order, and the row
                // is then read back by email.
                for (meta in jmDatas) {
                    if (existAccounts.containsKey(meta.email)) {
                        res[meta.email] = Result.failure(DuplicateAuthException())
                        continue
                    }
                    val uuid = MailCore.generateUuid()
                    val order = (MailCore.accountRepo.lastSyncTime + 1L).coerceAtLeast(0L)
                    res[meta.email] = try {
                        accountDao.insert(
                            JMAccountEntity(
                                null, uuid, meta.email, meta.pwd, meta.imapHost, meta.imapPort, meta.imapSSL,
                                meta.smtpHost, meta.smtpPort, meta.smtpSSL, 0, order
                            )
                        )
                        Result.success(JMAccount(accountDao.findByEmail(meta.email)!!))
                    } catch (e: Throwable) {
                        Result.failure(e)
                    }
                }
                res
            }
        }
        migratedAccountRes.putAll(result)

        MigrationViewModel.logger.debug("jm mig complete")
    }

    return migratedAccountRes
}
