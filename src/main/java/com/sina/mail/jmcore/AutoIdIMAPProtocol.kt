/*
 * Extends the JavaMail IMAP protocol so that, after every authentication path, the client sends an
 * IMAP ID command describing itself. The ID payload is one of the predefined ImapIdInfo maps,
 * chosen by the server host. AutoIdIMAPStore builds this protocol for its connections.
 */
package com.sina.mail.jmcore

import androidx.annotation.Keep
import com.sun.mail.imap.protocol.IMAPProtocol
import com.sun.mail.util.MailLogger
import java.io.InputStream
import java.io.PrintStream
import java.util.Properties

@Keep
internal class AutoIdIMAPProtocol : IMAPProtocol {

    constructor(name: String?, host: String?, port: Int, props: Properties?, isSSL: Boolean, logger: MailLogger?) :
            super(name, host, port, props, isSSL, logger)

    /**
     * 发送客户端信息 (only to a server that lists the ID capability; ID fails on any other)
     */
    private fun sendCustomId() {
        if (!hasCapability("ID")) return
        // A host containing 126.com or 163.com gets the thunderbirdId map; any other host, such as
        // imap.example.org, gets appClientId.
        val map = when {
            host.contains("126.com") || host.contains("163.com") ->
                ImapIdInfo.thunderbirdId
            else ->
                ImapIdInfo.appClientId
        }
        id(map)
    }

    /**
     * Each auth override calls super first, so the ID is sent only after the login call returns
     * without throwing.
     */
    override fun authlogin(user: String?, password: String?) {
        super.authlogin(user, password)
        sendCustomId()
    }

    override fun authntlm(authzid: String?, u: String?, p: String?) {
        super.authntlm(authzid, u, p)
        sendCustomId()
    }

    override fun authoauth2(authid: String?, response: String?) {
        super.authoauth2(authid, response)
        sendCustomId()
    }

    override fun authplain(authzid: String?, authid: String?, response: String?) {
        super.authplain(authzid, authid, response)
        sendCustomId()
    }

    override fun login(u: String?, p: String?) {
        super.login(u, p)
        sendCustomId()
    }

    constructor(input: InputStream?, out: PrintStream?, props: Properties?, debug: Boolean) :
            super(input, out, props, debug)
}
