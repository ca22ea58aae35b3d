/*
 * Registers this account type with MailCore as an Authorizer under NAME, with JMAuthorizer as its
 * provider and the server names from ConfigHelper as its domains. Each JMCore instance creates its
 * own repository objects once, when it is constructed. supportsEmail is the test for whether this
 * core claims an address.
 */
package com.sina.mail.jmcore

import com.sina.mail.core.MailCore
import com.sina.mail.core.AuthProvider
import com.sina.mail.core.repo.AttachmentRepo
import com.sina.mail.core.repo.ContactRepo
import com.sina.mail.core.repo.FolderRepo
import com.sina.mail.core.repo.MailRepo
import com.sina.mail.core.utils.normalizeAddress
import com.sina.mail.jmcore.repo.JMAccountRepo
import com.sina.mail.jmcore.repo.JMAttachmentRepo
import com.sina.mail.jmcore.repo.JMContactRepo
import com.sina.mail.jmcore.repo.JMFolderRepo
import com.sina.mail.jmcore.repo.JMMessageRepo
import com.sina.mail.jmcore.repo.JMSignatureRepo
import com.sina.mail.jmcore.utils.ConfigHelper

class JMCore : MailCore.Authorizer {
    override val name = NAME
    /**
     * Read once from ConfigHelper when the instance is built.
     */
    override val domains = ConfigHelper.serverNames

    override val provider: AuthProvider = JMAuthorizer
    override val contactSyncRepo = JMAccountRepo()

    override val signatureSyncRepo: FolderRepo = JMFolderRepo()
    override val calendarSyncRepo = JMMessageRepo()
    override val folderSyncRepo: MailRepo = JMAttachmentRepo()

    override val accountSettingsRepo: ContactRepo = JMContactRepo()
    override val messageSyncRepo: AttachmentRepo = JMSignatureRepo()

    /**
     * True only when the normalized form of email is one of the entries in domains.
     */
    override fun supportsEmail(email: String): Boolean {
        return email.normalizeAddress() in domains
    }

    companion object {
        /**
         * JMAttachment also uses this value as the core name in its SMEntityUuid.
         */
        const val NAME = "com.sina.mail.jmcore.j"
    }
}
