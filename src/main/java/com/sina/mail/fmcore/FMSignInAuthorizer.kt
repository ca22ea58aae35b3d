package com.sina.mail.fmcore

import com.sina.mail.core.EmailIdentity
import com.sina.mail.core.MailAccount
import com.sina.mail.core.MailCore
import com.sina.mail.core.AuthProvider
import com.sina.mail.core.PasswordCredential
import com.sina.mail.core.UnauthorizedException
import com.sina.mail.fmcore.database.FMCoreDb
import com.sina.mail.fmcore.database.entity.Account
import com.sina.mail.fmcore.database.entity.toAccount
import com.sina.mail.fmcore.utils.MailDomainChecker

/**
 * [FMAuthorizer] as the provider MailCore.authorize hands an address and password to: it signs
 * them in (1/sauth), keeps the account in the FM store, the row of an earlier sign-in keeping
 * its uuid and order, and fetches its folders.
 */
class FMSignInAuthorizer : FMAuthorizer(), AuthProvider {

    override fun matches(authKey: EmailIdentity): Boolean = MailDomainChecker.isOwnDomainEmail(authKey.email)

    override suspend fun process(authKey: EmailIdentity): MailAccount? {
        val credential = authKey as? PasswordCredential ?: throw UnsupportedOperationException("$authKey")
        val result = login(credential.email, credential.pwd)
        val dao = FMCoreDb.instance.accountDao
        val old = dao.getByEmail(credential.email)
        val entity = Account(
            old?.pkey, old?.uuid ?: MailCore.generateUuid(), result.uid ?: old?.uid.orEmpty(), credential.email,
            old?.linkEmail, credential.pwd, old?.type ?: FMCore.defaultType, old?.wbExt ?: Account.EMPTY,
            old?.sort ?: ((dao.getMaxSort() ?: 0) + 1)
        )
        if (old == null) dao.insert(entity) else dao.update(entity)
        // As JMAuthorizer lists an IMAP mailbox's folders at its sign-in, so that the inbox that opens next syncs them.
        return dao.getByEmail(credential.email)?.toAccount()?.also { it.disconnect() }
    }

    /** After a restart no credentials are held, so the account's stored password signs in again. */
    override fun refreshToken(email: String): String = try {
        super.refreshToken(email)
    } catch (e: UnauthorizedException) {
        val pwd = FMCoreDb.instance.accountDao.getByEmail(email)?.pwd ?: throw e
        login(email, pwd).token ?: throw e
    }
}
