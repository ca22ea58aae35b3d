/*
 * Checks that a Jakarta Mail session set up to use AutoIdIMAPStore for the imap protocol hands out
 * that store class. It also checks that the store logs in with the password held by
 * AccountAuthenticator and can open INBOX, and that a wrong password fails with
 * AuthenticationFailedException. start() runs a fresh GreenMail server for each test and stop()
 * shuts it down afterwards. session() builds a new Session for each password, so the two logins
 * share no credentials.
 */
package com.sina.mail.jmcore

import android.app.Application
import com.icegreen.greenmail.util.GreenMail
import jakarta.mail.AuthenticationFailedException
import jakarta.mail.Provider
import jakarta.mail.Session
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import java.io.PrintStream
import java.util.Properties

/**
 * The store class and authenticator that JMSessionManager registers, over SSL as the app connects,
 * against GreenMail on 127.0.0.1 (a server without the ID capability).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class AutoIdIMAPStoreTest {

    private lateinit var greenMail: GreenMail

    @Before fun start() { greenMail = startTestMailServer("alice@example.com" to "secret") }

    @After fun stop() = greenMail.stop()

    /**
     * Both the mail.imap.class property and the added provider name AutoIdIMAPStore for imap; the
     * test asserts that getStore("imap") returns that class.
     */
    private fun session(pwd: String) = Session.getInstance(Properties().apply {
        setProperty("mail.imap.host", "127.0.0.1")
        // The port is read from the running server on each call, so session() only works after
        // start() has run.
        setProperty("mail.imap.port", greenMail.imaps.port.toString())
        setProperty("mail.imap.ssl.enable", "true")
        setProperty("mail.imap.class", "com.sina.mail.jmcore.AutoIdIMAPStore")
    }, AccountAuthenticator(JMAccountCredential("alice@example.com", pwd))).apply {
        addProvider(Provider(Provider.Type.STORE, "imap", "com.sina.mail.jmcore.AutoIdIMAPStore", "Oracle", "2.0.1"))
        // The session's protocol trace goes through a PrintStream over ImapSmtpLogStream for this
        // address.
        debug = true
        debugOut = PrintStream(ImapSmtpLogStream("alice@example.com"))
    }

    @Test
    fun logsInWithTheAccountsPasswordAndRefusesAWrongOne() {
        val store = session("secret").getStore("imap")
        assertTrue(store is AutoIdIMAPStore)
        store.connect()
        assertEquals("INBOX", store.getFolder("INBOX").fullName)
        assertTrue(store.getFolder("INBOX").exists())
        store.close()

        // runCatching keeps the thrown exception so its type can be asserted; failed.toString()
        // puts the actual exception, or "null" if connect succeeded, into the failure message.
        val failed = runCatching { session("wrong").getStore("imap").connect() }.exceptionOrNull()
        assertTrue(failed.toString(), failed is AuthenticationFailedException)
    }
}
