package com.sina.mail.fmcore

import com.sina.mail.core.EmailIdentity
import com.sina.mail.core.MailAccount
import com.sina.mail.core.MailCore
import com.sina.mail.core.MessageFilter2
import com.sina.mail.core.PasswordCredential
import com.sina.mail.core.repo.AccountRepo
import com.sina.mail.core.repo.AttachmentRepo
import com.sina.mail.core.repo.ContactRepo
import com.sina.mail.core.repo.FolderRepo
import com.sina.mail.core.repo.MailRepo
import com.sina.mail.core.repo.MessageRepo
import com.sina.mail.core.utils.normalizeAddress
import com.sina.mail.fmcore.database.entity.Account
import com.sina.mail.fmcore.repo.FMAccountRepo
import com.sina.mail.fmcore.repo.FMAttachmentRepo
import com.sina.mail.fmcore.repo.FMContactRepo
import com.sina.mail.fmcore.repo.FMFolderRepo
import com.sina.mail.fmcore.repo.FMMessageRepo
import com.sina.mail.fmcore.repo.FMSignatureRepo
import com.sina.mail.fmcore.utils.MailDomainChecker

class FMCore : MailCore.Authorizer {
    companion object {
        const val defaultType = 0
    }

    override val name: String = "com.sina.mail.fmcore.e"
    val emails: List<String> = MailDomainChecker.OWN_DOMAINS
    override val domains: List<String>
        get() = emails

    /**
     * Matches only when the normalized input equals an entry of MailDomainChecker.OWN_DOMAINS exactly;
     * an empty domain list means no address is supported.
     */
    override fun supportsEmail(email: String): Boolean {
        val address = email.normalizeAddress()
        return domains.contains(address)
    }

    /**
     * Shared FMAuthorizer.instance, so every FMCore hands out the same provider object.
     */
    val authorizer: FMAuthorizer = FMAuthorizer.instance
    override val provider: MessageFilter2
        get() = signIn

    /**
     * Signs an address and password in with [authorizer] (1/sauth) and keeps the account in the
     * FM store, the row of an earlier sign-in keeping its uuid and order.
     */
    private val signIn = object : MessageFilter2 {
        override fun matches(message: EmailIdentity): Boolean = supportsEmail(message.email)

        override suspend fun process(message: EmailIdentity): MailAccount? {
            val credential = message as? PasswordCredential ?: throw UnsupportedOperationException("$message")
            val result = authorizer.login(credential.email, credential.pwd)
            val dao = accountRepo.accountDao
            val old = dao.getByEmail(credential.email)
            val entity = Account(
                old?.pkey, old?.uuid ?: MailCore.generateUuid(), result.uid ?: old?.uid.orEmpty(), credential.email,
                old?.linkEmail, credential.pwd, old?.type ?: defaultType, old?.wbExt ?: Account.EMPTY,
                old?.sort ?: ((dao.getMaxSort() ?: 0) + 1)
            )
            if (old == null) dao.insert(entity) else dao.update(entity)
            return accountRepo.findAccount(credential.email)
        }
    }

    /**
     * Each FMCore builds its own repos once; the sync-repo getters below return these same
     * instances on every call, never new ones.
     */
    val accountRepo = FMAccountRepo()
    val folderRepo = FMFolderRepo()
    val messageRepo = FMMessageRepo()
    val attachmentRepo = FMAttachmentRepo()
    val contactRepo = FMContactRepo()
    val signatureRepo = FMSignatureRepo()
    override val accountSettingsRepo: ContactRepo
        get() = contactRepo
    override val calendarSyncRepo: MessageRepo
        get() = messageRepo
    override val contactSyncRepo: AccountRepo
        get() = accountRepo
    override val messageSyncRepo: AttachmentRepo
        get() = signatureRepo
    override val folderSyncRepo: MailRepo
        get() = attachmentRepo
    override val signatureSyncRepo: FolderRepo
        get() = folderRepo
}
