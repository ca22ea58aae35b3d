/*
 * Builds and caches Jakarta Mail IMAP stores and opened folders for each account, and builds SMTP
 * sessions. getStore and getFolder2 are synchronized on the object and reuse pooled instances.
 * Before returning one, they reconnect a closed store and reopen a closed folder. createStore sets
 * up the session properties and the authenticator for a new store. evictSessions removes an
 * address's pooled store and folders and closes them, so the next getStore builds a fresh store
 * from the current credentials.
 */
package com.sina.mail.jmcore

import com.sun.mail.imap.IMAPFolder
import com.sun.mail.imap.IMAPStore
import jakarta.mail.Folder
import jakarta.mail.MessagingException
import jakarta.mail.NoSuchProviderException
import jakarta.mail.Provider
import jakarta.mail.Session
import jakarta.mail.URLName
import java.io.PrintStream
import java.util.Locale
import java.util.Properties

object JMSessionManager {

    /**
     * Keyed by the exact email string; the lazy delegate only defers creating the map.
     */
    private val storePool by lazy { mutableMapOf<String, IMAPStore>() } // key: email
    private val folderPool by lazy { mutableMapOf<String, IMAPFolder>() } // key: email/folder_name

    @Synchronized
    @Throws(MessagingException::class)
    fun getStore(config: JMServerConfig): IMAPStore {

        // A cached store is returned even if config carries a different password, so a change of
        // credentials needs evictSessions first.
        val store = storePool.getOrPut(config.email) {
            createStore(config)
        }

        if (!store.isConnected) {
            store.connect()
        }

        return store
    }

    @Synchronized
    @Throws(MessagingException::class)
    fun getFolder2(path: String, config: JMServerConfig, createIfNotExist: Boolean): IMAPFolder {

        val key = "${config.email}/$path"
        // With createIfNotExist, the folder is fetched anew from the store, replaces any pooled
        // entry and is opened read-write.
        return if (createIfNotExist) {
            (getStore(config).getFolder(path) as IMAPFolder).apply {
                folderPool[key] = this
                open(Folder.READ_WRITE)
            }
        } else {
            // Otherwise the pooled instance is reused, and its store is reconnected and the folder
            // reopened read-write if either has closed.
            folderPool.getOrPut(key) {
                getStore(config).getFolder(path) as IMAPFolder
            }.also {
                if (!it.store.isConnected) (it.store as IMAPStore).connect()
                if (!it.isOpen) it.open(Folder.READ_WRITE)
            }
        }
    }

    fun evictSessions(email: String) {
        // runCatching swallows close errors so eviction continues; folders are closed without
        // expunging.
        storePool.remove(email)?.let { runCatching { it.close() } }
        // The keys are copied first so that entries can be removed while iterating.
        folderPool.keys.toList().forEach {
            if (it.startsWith(email)) {
                folderPool.remove(it)?.let { f -> runCatching { if (f.isOpen) f.close(false) } }
            }
        }
    }

    @Throws(NoSuchProviderException::class)
    fun createStore(config: JMServerConfig): IMAPStore {

        val prop = Properties().apply {

            setProperty("mail.transport.protocol", "imap")

            // 常规配置
            setProperty("mail.imap.host", config.imapHost)
            setProperty("mail.imap.port", config.imapPort.toString())
            setProperty("mail.imap.ssl.enable", config.imapSsl.toString())
            // Three pooled connections; the connect and read timeouts are both 5000 ms.
            setProperty("mail.imap.connectionpoolsize", "3")
            setProperty("mail.imap.connectiontimeout", "5000")
            setProperty("mail.imap.timeout", "5000")
            setProperty("mail.imap.peek", "true") // 读取邮件内容时不自动标记为已读

            setProperty("mail.imap.class", "com.sina.mail.jmcore.AutoIdIMAPStore")    // 指定自定义的 Store 类

            // 字符集配置
            setProperty("mail.mime.ignoreunknownencoding", "true")
            // These are JVM-wide system properties, so they affect every session in the process,
            // not just this store.
            System.setProperty("mail.mime.ignoreunknownencoding", "true")
            System.setProperty("mail.mime.base64.ignoreerrors", "true")

            // 性能优化配置
            setProperty("mail.imap.fetchsize", "2097152") // 2048KB，分段加载大邮件的配置（默认是16KB）

            val domain = config.email.substringAfter("@", config.email)

            // For these two domains the store authenticates only with XOAUTH2, LOGIN and PLAIN are
            // disabled, and SSL is forced on regardless of config.imapSsl.
            if (domain.lowercase(Locale.ROOT) in listOf("outlook.com", "hotmail.com")) {
                setProperty("mail.imap.auth", "true")
                setProperty("mail.imap.auth.mechanisms", "XOAUTH2")
                setProperty("mail.imap.starttls.enable", "true")
                setProperty("mail.imap.ssl.enable", "true")
                setProperty("mail.imap.auth.login.disable", "true")
                setProperty("mail.imap.auth.plain.disable", "true")

            }
        }

        // A registered JMAuthorizer.authenticatorFactory takes precedence over the default
        // JMAccountCredential.
        val authenticator = JMAuthorizer.authenticatorFactory?.createAuthenticator(config.email, config.password) ?: JMAccountCredential(config.email, config.password)
        val session = Session.getInstance(prop, AccountAuthenticator(authenticator)).apply {
            debug = true
        }
        // Protocol debug output is routed to ImapSmtpLogStream for this address.
        session.debugOut = PrintStream(ImapSmtpLogStream(config.email))
        // Together with mail.imap.class, this makes getStore for the imap protocol create an
        // AutoIdIMAPStore.
        session.addProvider(
            Provider(Provider.Type.STORE, "imap", "com.sina.mail.jmcore.AutoIdIMAPStore", "Oracle", "2.0.1")
        )
        // The URLName carries only the protocol; the host and port come from the properties above.
        val invalidated = URLName("imap", null, -1, null, null, null)
        val store = session.getStore(invalidated) as IMAPStore
        store.setUsername(config.email) // 必须

        return store
    }

    /**
     * A new Session is built on every call and never pooled. For outlook.com and hotmail.com it
     * uses STARTTLS with XOAUTH2; otherwise implicit SSL follows config.smtpSsl. It also sets the
     * JVM-wide property mail.mime.splitlongparameters.
     */
    fun createSmtpSession(config: JMServerConfig): Session {
        val props = Properties().apply {
            setProperty("mail.smtp.user", config.email)
            setProperty("mail.smtp.host", config.smtpHost)
            setProperty("mail.smtp.port", config.smtpPort.toString())
            val domain = config.email.substringAfter("@", config.email)
            if (domain.lowercase(Locale.ROOT) in listOf("outlook.com", "hotmail.com")) {
                setProperty("mail.smtp.ssl.enable", "false")
                setProperty("mail.smtp.starttls.enable", "true") // ssl/tls for Mail Sending
                setProperty("mail.smtp.auth.mechanisms", "XOAUTH2")
            } else {
                setProperty("mail.smtp.ssl.enable", if (config.smtpSsl) "true" else "false")
            }
            setProperty("mail.smtp.connectiontimeout", "5000")
            setProperty("mail.smtp.timeout", "5000")
            setProperty("mail.smtp.writetimeout", "5000") // 令write超时时抛出异常

            // 防止过长参数分割
            System.setProperty("mail.mime.splitlongparameters", "false") // 不分割
        }

        return Session.getInstance(props).apply {
            debug = true
            debugOut = PrintStream(ImapSmtpLogStream(config.email))
        }
    }
}
