/*
 * An IMAPStore whose protocol factory returns AutoIdIMAPProtocol, passing along the store's name,
 * session properties, SSL flag and logger, so that protocols the store opens send the client ID
 * after login.
 */
package com.sina.mail.jmcore

import androidx.annotation.Keep
import com.sun.mail.imap.IMAPStore
import com.sun.mail.imap.protocol.IMAPProtocol
import jakarta.mail.Session
import jakarta.mail.URLName

@Keep
class AutoIdIMAPStore : IMAPStore {

    constructor(session: Session?, urlName: URLName?) : super(
        session,
        urlName
    )

    public override fun newIMAPProtocol(host: String?, port: Int): IMAPProtocol = AutoIdIMAPProtocol(
        name, host, port, session.properties, isSSL, logger
    )

    constructor(session: Session?, urlName: URLName?, name: String?, isSecure: Boolean) : super(
        session,
        urlName,
        name,
        isSecure
    )
}
