/*
 * Turns a password credential for a known domain into a stored, connected mail account. process
 * runs in MailCore.globalScope's context. It builds a JMServerConfig from
 * ConfigHelper.serverConfigs, reconnects the address's IMAP store through JMSessionManager and
 * inserts an Account row, then emits events for the account and its inbox. Work is bracketed by
 * JMDefaultsHolder lock2 and unlock on a per-address key, and a failure after the JMAccount exists
 * deletes its local data.
 */
package com.sina.mail.jmcore

import com.sina.mail.core.DuplicateAuthException
import com.sina.mail.core.EmailIdentity
import com.sina.mail.core.MailCore
import com.sina.mail.core.AuthProvider
import com.sina.mail.core.PasswordCredential
import com.sina.mail.core.UnsupportedDomainException
import com.sina.mail.core.repo.EmailSource
import com.sina.mail.core.utils.normalizeAddress
import com.sina.mail.jmcore.database.JMCoreDb
import com.sina.mail.jmcore.database.entity.Account
import com.sina.mail.jmcore.utils.ConfigHelper
import kotlinx.coroutines.withContext

/**
 * When authenticatorFactory is set, JMSessionManager.createStore uses it instead of
 * JMAccountCredential.
 */
object JMAuthorizer : AuthProvider {

    /**
     * use this to replace default implementation
     */
    var authenticatorFactory: JMAccountCredential.Factory? = null

    /**
     * A JMBaseEntity always matches; a password credential matches only if its normalized address
     * has a server config.
     */
    override fun matches(authKey: EmailIdentity): Boolean {
        return when (authKey) {
            is JMBaseEntity -> true
            is PasswordCredential -> ConfigHelper.serverConfigs[authKey.email.normalizeAddress()] != null
            else -> false
        }
    }

    override suspend fun process(authKey: EmailIdentity): JMAccount =
        withContext(MailCore.globalScope.coroutineContext) {

            if (authKey !is PasswordCredential) throw UnsupportedOperationException()

            val email = authKey.email.lowercase()
            val key = "auth$email"
            JMDefaultsHolder.INSTANCE.lock2(key)

            val serverConfig = when (authKey) {
                is JMBaseEntity -> null
                else -> {
                    // An unknown domain throws UnsupportedDomainException; both SSL flags are set
                    // to true whatever the config says.
                    val config = ConfigHelper.serverConfigs[email.normalizeAddress()] ?: throw UnsupportedDomainException(email)
                    JMServerConfig(email, authKey.pwd, config.imap.host, config.imap.port, true, config.smtp.host, config.smtp.port, true)
                }
            }
            var newAccount: JMAccount? = null

            try {

                val accountDao = JMCoreDb.getInstance().getAccountDao()
                if (accountDao.findByEmail(email) != null) throw DuplicateAuthException()

                with(JMSessionManager) {

                    // Evicting first stops getStore from returning a pooled store that was built
                    // with an older password.
                    evictSessions(serverConfig!!.email)

                    // connect the store with the new credentials
                    getStore(serverConfig)

                }

                val uuid = MailCore.generateUuid()
                // New accounts sort just past the last sync time, so 41 gives 42; any result below
                // 0 becomes 0.
                val seqId = maxOf(MailCore.accountRepo.lastSyncTime + 1, 0L)

                accountDao.insert(
                    Account(
                        id = null, uuid = uuid, email = email, pwd = serverConfig!!.password,
                        imapHost = serverConfig.imapHost, imapPort = serverConfig.imapPort, imapSsl = serverConfig.imapSsl,
                        smtpHost = serverConfig.smtpHost, smtpPort = serverConfig.smtpPort, smtpSsl = serverConfig.smtpSsl, type = 0, sort = seqId
                    )
                )

                // Re-read so that JMAccount wraps the stored row instead of the id-less entity
                // passed to insert.
                val accEntity = accountDao.findByEmail(email)!!

                newAccount = JMAccount(accEntity)

                // notify new account
                MailCore.accountEventRepo.sourceFlow.tryEmit(EmailSource.AccountEmailSource(newAccount))
                newAccount.disconnect()

                // notify new profile
                newAccount.listFolders().find { it.displayName == "inbox" }?.also {
                    MailCore.accountEventRepo.sourceFlow.tryEmit(EmailSource.ProfileEmailSource(it))
                }

                return@withContext newAccount

            } catch (e: Throwable) {
                // Cleanup runs only once the JMAccount exists; earlier failures leave newAccount
                // null.
                newAccount?.deleteLocal()
                throw e
            } finally {
                JMDefaultsHolder.INSTANCE.unlock(key)
            }
        }
}
