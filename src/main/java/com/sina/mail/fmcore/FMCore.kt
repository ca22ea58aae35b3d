/*
 * Plugs the FM mail core into MailCore as an Authorizer, named "com.sina.mail.fmcore.e" and
 * claiming the domain list from MailDomainChecker.OWN_DOMAINS. Building an FMCore creates one
 * FMSignInAuthorizer and installs it as FMAuthorizer.instance, so each construction replaces that
 * shared object. It also builds one instance of each FM repository, and the sync repo properties
 * hand those same objects out under core repo interface types.
 */
package com.sina.mail.fmcore

import com.sina.mail.core.MailCore
import com.sina.mail.core.AuthProvider
import com.sina.mail.core.repo.AccountRepo
import com.sina.mail.core.repo.AttachmentRepo
import com.sina.mail.core.repo.ContactRepo
import com.sina.mail.core.repo.FolderRepo
import com.sina.mail.core.repo.MailRepo
import com.sina.mail.core.repo.MessageRepo
import com.sina.mail.core.utils.normalizeAddress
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

    /**
     * The same string tags entityUuid in the attachment wrappers.
     */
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
     * The signing-in authorizer, made FMAuthorizer.instance, so sign-ins and tokens share one object.
     */
    val authorizer: FMSignInAuthorizer = FMSignInAuthorizer().also { FMAuthorizer.instance = it }
    /**
     * provider returns the authorizer created above, so sign-in and provider calls reach one
     * object.
     */
    override val provider: AuthProvider
        get() = authorizer

    /**
     * Each repo is built once with the core, and every read of these properties returns that
     * instance.
     */
    val accountRepo = FMAccountRepo()
    val folderRepo = FMFolderRepo()
    val messageRepo = FMMessageRepo()
    val attachmentRepo = FMAttachmentRepo()
    val contactRepo = FMContactRepo()
    val signatureRepo = FMSignatureRepo()
    /**
     * Each sync property is a getter over one of the repos above, so no further instances are
     * made; the pairing is fixed by these getters.
     */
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
