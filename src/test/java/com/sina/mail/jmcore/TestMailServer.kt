package com.sina.mail.jmcore

import com.icegreen.greenmail.util.GreenMail
import com.icegreen.greenmail.util.ServerSetupTest
import com.sina.mail.core.MailCore
import com.sina.mail.core.repo.DaoHolder
import com.sina.mail.core.repo.EmailSourceBus
import com.sina.mail.core.repo.SMAccountRepoImpl
import com.sina.mail.core.repo.SMAttachmentRepoImpl
import com.sina.mail.core.repo.SMContactRepoTotalImpl
import com.sina.mail.core.repo.SMFolderRepoImpl
import com.sina.mail.core.repo.SMICalendarRepoImpl
import com.sina.mail.core.repo.SMLocalDraftRepoImpl
import com.sina.mail.core.repo.SMMessageRepoImpl
import com.sina.mail.core.repo.SMSignatureRepoImpl
import com.sina.mail.jmcore.utils.ConfigHelper
import org.robolectric.RuntimeEnvironment
import java.security.KeyStore
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory

/**
 * GreenMail on 127.0.0.1 with IMAPS and SMTPS on free ports, as the app connects with SSL; the JVM's
 * default SSL context is set to trust GreenMail's own certificate (greenmail.p12 in its jar). Tests
 * that use it run with @ConscryptMode(OFF): GreenMail's server sockets need the JVM's own TLS.
 */
fun startTestMailServer(vararg users: Pair<String, String>): GreenMail {
    val keyStore = KeyStore.getInstance("PKCS12").apply {
        GreenMail::class.java.getResourceAsStream("/greenmail.p12").use { load(it, "changeit".toCharArray()) }
    }
    val trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(keyStore) }
    SSLContext.setDefault(SSLContext.getInstance("TLS").apply { init(null, trust.trustManagers, null) })
    return GreenMail(ServerSetupTest.SMTPS_IMAPS.map { it.dynamicPort() }.toTypedArray()).apply {
        start()
        for ((email, pwd) in users) setUser(email, email, pwd)
    }
}

/**
 * One GreenMail for the app's tests; the app's server setting (ConfigHelper.SERVERS_PROPERTY) points
 * the domain example.com at it. Its SMTP entry is not enabled: the server keeps no copy of what it
 * sends, so the app appends one to Sent.
 */
object TestMailbox {
    val greenMail: GreenMail by lazy { startTestMailServer() }

    private var n = 0

    /** Points the app's server setting at this server; the app reads it when JMCore is created. */
    fun pointAppAtServer() {
        System.setProperty(ConfigHelper.SERVERS_PROPERTY, """{"example.com": {
            "imap": {"host": "127.0.0.1", "port": ${greenMail.imaps.port}, "enabled": true},
            "smtp": {"host": "127.0.0.1", "port": ${greenMail.smtps.port}, "enabled": false}}}""")
    }

    /** A fresh mailbox on the server with its password, so that tests don't see each other's mail. */
    fun newUser(pwd: String = "secret"): String =
        "user${++n}x${System.nanoTime()}@example.com".also { greenMail.setUser(it, it, pwd) }
}

/**
 * MailCore set up by MailApp.onCreate's own lines, with JMCore alone (MailApp adds FMCore); the tests
 * run on a plain Application, as GreenMail's TLS did not start beside the whole app's start.
 */
fun startMailCore() {
    TestMailbox.pointAppAtServer()
    MailCore.application = RuntimeEnvironment.getApplication()
    MailCore.mDbEncrypted = ByteArray(32) { it.toByte() }
    MailCore.injectorHelper = MailCore.AuthorizerRegistry(setOf(JMCore::class.java))
    MailCore.accountRepo = SMAccountRepoImpl(MailCore.injectorHelper)
    MailCore.accountEventRepo = EmailSourceBus()
    MailCore.folderRepo = SMFolderRepoImpl(MailCore.injectorHelper)
    MailCore.addressRepo = DaoHolder()
    MailCore.messageRepo = SMMessageRepoImpl(MailCore.injectorHelper)
    MailCore.localDraftRepo = SMLocalDraftRepoImpl(MailCore.injectorHelper)
    MailCore.attachmentRepo = SMAttachmentRepoImpl(MailCore.injectorHelper)
    MailCore.calendarRepo = SMICalendarRepoImpl()
    MailCore.contactRepo = SMContactRepoTotalImpl(MailCore.injectorHelper)
    MailCore.signatureRepo = SMSignatureRepoImpl(MailCore.injectorHelper)
}
