package com.sina.mail.jmcore

import com.icegreen.greenmail.util.GreenMail
import com.icegreen.greenmail.util.ServerSetupTest
import com.sina.mail.jmcore.database.JMCoreDb
import com.sina.mail.jmcore.utils.ConfigHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.conscrypt.OpenSSLProvider
import java.security.KeyStore
import java.security.Security
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory

/**
 * GreenMail on 127.0.0.1 with IMAPS and SMTPS on free ports, as the app connects with SSL; the JVM's
 * default SSL context is set to trust GreenMail's own certificate (greenmail.p12 in its jar). Tests
 * that use it run with @ConscryptMode(OFF): GreenMail's server sockets and the app's client sockets
 * need the JVM's own TLS. The server may start before a test (@BeforeClass), while an earlier test's
 * Conscrypt is still installed: it is removed first, as ConscryptMode OFF does, so that neither side
 * gets Conscrypt's.
 */
fun startTestMailServer(vararg users: Pair<String, String>): GreenMail {
    // Conscrypt, made first, reads the SDK level once a JVM through the JVM's own android.os.Build,
    // whose failed start it skips; read first by the app's start (Kotlin) that class stays failed
    // and a later test with Conscrypt on fails: with no such test before these, make it here.
    OpenSSLProvider()
    Security.removeProvider("Conscrypt")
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
 * the domains example.com and qq.com at it. The app reads the setting when it creates JMCore, before a test's
 * @Before: test classes point it in @BeforeClass. Its SMTP entry is not enabled: the server keeps no
 * copy of what it sends, so the app appends one to Sent.
 */
object TestMailbox {
    val greenMail: GreenMail by lazy { startTestMailServer() }

    private var n = 0

    /** Points the app's server setting for example.com and qq.com (a provider the login screen lists) at this server. */
    fun pointAppAtServer() {
        val servers = """{
            "imap": {"host": "127.0.0.1", "port": ${greenMail.imaps.port}, "enabled": true},
            "smtp": {"host": "127.0.0.1", "port": ${greenMail.smtps.port}, "enabled": false}}"""
        System.setProperty(ConfigHelper.SERVERS_PROPERTY, """{"example.com": $servers, "qq.com": $servers}""")
    }

    /** A fresh mailbox on the server with its password, so that tests don't see each other's mail. */
    fun newUser(pwd: String = "secret", domain: String = "example.com"): String =
        "user${++n}x${System.nanoTime()}@$domain".also { greenMail.setUser(it, it, pwd) }
}

/**
 * Removes the IMAP accounts that a test stored: the app's databases outlive a test's app in this JVM,
 * and the next test's app start routes by the accounts it finds (EntryActivity).
 */
fun forgetImapAccounts() {
    runBlocking(Dispatchers.IO) { JMCoreDb.getInstance().getAccountDao().run { delete(*getAll().toTypedArray()) } }
}
