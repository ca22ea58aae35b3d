package com.sina.mail.jmcore

import com.icegreen.greenmail.util.GreenMail
import com.icegreen.greenmail.util.ServerSetupTest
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
