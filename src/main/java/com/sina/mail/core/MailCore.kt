/*
 * Holds the app's shared objects: the application, repositories, database key and coroutine scopes
 * are assigned once at startup and then read from here. Authorizers are built reflectively by
 * AuthorizerRegistry, and email addresses or identity keys go to the first authorizer that accepts
 * them. Any lateinit field read before it is assigned throws UninitializedPropertyAccessException.
 */
package com.sina.mail.core

import android.app.Application
import android.util.Base64
import com.sina.mail.core.repo.AccountRepo
import com.sina.mail.core.repo.AttachmentRepo
import com.sina.mail.core.repo.ContactRepo
import com.sina.mail.core.repo.DaoHolder
import com.sina.mail.core.repo.EmailSourceBus
import com.sina.mail.core.repo.FolderRepo
import com.sina.mail.core.repo.MailRepo
import com.sina.mail.core.repo.MessageRepo
import com.sina.mail.core.repo.SMAccountRepoImpl
import com.sina.mail.core.repo.SMAttachmentRepoImpl
import com.sina.mail.core.repo.SMContactRepoTotalImpl
import com.sina.mail.core.repo.SMFolderRepoImpl
import com.sina.mail.core.repo.SMICalendarRepoImpl
import com.sina.mail.core.repo.SMLocalDraftRepoImpl
import com.sina.mail.core.repo.SMMessageRepoImpl
import com.sina.mail.core.repo.SMSignatureRepoImpl
import java.io.File
import java.nio.ByteBuffer
import java.util.UUID
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow

object MailCore {
    /**
     * One pluggable mail provider: it lists its domains, decides for each address whether it
     * handles it, and carries the provider that authorize uses.
     */
    interface Authorizer {
        val name: String

        val provider: AuthProvider

        val folderSyncRepo: MailRepo
        val messageSyncRepo: AttachmentRepo
        val accountSettingsRepo: ContactRepo
        val signatureSyncRepo: FolderRepo
        val calendarSyncRepo: MessageRepo
        val contactSyncRepo: AccountRepo
        val domains: List<String>
        fun supportsEmail(email: String): Boolean
    }
    lateinit var callbacks: SMEntity
    /**
     * Each class is built through its no-argument constructor by reflection, so each needs one.
     * Lookups follow the set's iteration order, so when supportsEmail rules overlap the earlier
     * class wins.
     */
    class AuthorizerRegistry(classes: Set<Class<out Authorizer>>) {
        val authorizers: ArrayList<Authorizer> = ArrayList<Authorizer>(classes.size).apply {
            classes.mapTo(this) { cl -> cl.newInstance() }
        }

        /**
         * All authorizers' domains joined in registry order, with duplicates kept, as a read-only
         * copy.
         */
        val domains: List<String> =
            ArrayList<String>().also { for (auth in authorizers) it.addAll(auth.domains) }.toList()

        /**
         * Same search as findAuthorizer, but throws UnsupportedDomainException instead of
         * returning null.
         */
        fun requireAuthorizer(email: String) =
            authorizers.firstOrNull { auth -> auth.supportsEmail(email) } ?: throw UnsupportedDomainException(email)

        fun findAuthorizer(email: String) = authorizers.firstOrNull { auth -> auth.supportsEmail(email) }
    }
    lateinit var injectorHelper: AuthorizerRegistry
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the rest of the scope.
     */
    val globalScope = CoroutineScope(
        Dispatchers.IO + SupervisorJob() + CoroutineName("GlobalSyncScope")
    )
    val syncStatus = MutableStateFlow("")

    // The names the screens give the scopes: work off the main thread, and on it.
    val scope: CoroutineScope get() = globalScope
    val mainScope = CoroutineScope(Dispatchers.Main + SupervisorJob() + CoroutineName("MainScope"))

    /**
     * Resolved on first read, so application must already be set by then.
     */
    private val logFileDirPath: String by lazy {
        File(application.filesDir, "log").absolutePath
    }

    /**
     * Matches on provider.matches for the identity, not on supportsEmail. The first matching
     * authorizer's provider processes the key, and no match throws UnsupportedOperationException.
     */
    suspend fun authorize(authKey: EmailIdentity) =
        (injectorHelper.authorizers
            .find { it.provider.matches(authKey) }
            ?: throw UnsupportedOperationException("Not found SMAuthorizer for $authKey"))
            .provider.process(authKey)

    lateinit var application: Application

    lateinit var accountRepo: SMAccountRepoImpl
    lateinit var accountEventRepo: EmailSourceBus

    lateinit var folderRepo: SMFolderRepoImpl
    lateinit var addressRepo: DaoHolder
    lateinit var messageRepo: SMMessageRepoImpl
    lateinit var localDraftRepo: SMLocalDraftRepoImpl
    lateinit var attachmentRepo: SMAttachmentRepoImpl
    lateinit var calendarRepo: SMICalendarRepoImpl
    lateinit var contactRepo: SMContactRepoTotalImpl
    lateinit var signatureRepo: SMSignatureRepoImpl

    /**
     * Packs the random UUID's 128 bits big-endian into 16 bytes and encodes them as URL-safe
     * Base64 with no padding and no line breaks. The 16 bytes give 22 characters drawn from A-Z,
     * a-z, 0-9, '-' and '_'.
     */
    @Synchronized
    fun generateUuid(): String =
        UUID.randomUUID().run {
            ByteBuffer
                .wrap(ByteArray(16))
                .also {
                    it.putLong(mostSignificantBits)
                    it.putLong(leastSignificantBits)
                }.array().let { bytes ->
                    Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
                }
        }

    lateinit var mDbEncrypted: ByteArray
    /**
     * Each read returns a fresh copy, so a caller that changes the array does not change
     * mDbEncrypted.
     */
    val dbEncryptedKey: ByteArray
        get() = mDbEncrypted.clone()

    fun getProfileByEmail(email: String): AuthProvider? = injectorHelper.findAuthorizer(email)?.provider

    /**
     * isInstance also accepts subclasses of clazz, and with no match firstNotNullOf throws
     * NoSuchElementException.
     */
    fun <T : Authorizer> getAuthorizerByClass(clazz: Class<T>): T =
        injectorHelper.authorizers.firstNotNullOf { if (clazz.isInstance(it)) clazz.cast(it) else null }

    fun getAuthorizerForEmail(email: String): Authorizer = injectorHelper.requireAuthorizer(email)

    fun <T : Authorizer> getFactory(clazz: Class<T>): T = getAuthorizerByClass(clazz)

    fun getInstance(): Application = application

    fun accountManager(): SMAccountRepoImpl = accountRepo

    fun getAccountManager(): SMAccountRepoImpl = accountRepo

    fun contactRepo(): SMContactRepoTotalImpl = contactRepo

    // The repos under the names the launch step starts them by (AppLaunchedCmd).
    fun contactManager(): SMContactRepoTotalImpl = contactRepo
    fun messageManager(): SMMessageRepoImpl = messageRepo
    fun folderManager(): SMFolderRepoImpl = folderRepo
    fun attachmentManager(): SMAttachmentRepoImpl = attachmentRepo
}
