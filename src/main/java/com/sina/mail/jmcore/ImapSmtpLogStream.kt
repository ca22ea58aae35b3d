/*
 * Receives Jakarta Mail debug output as a log stream and passes on to an SMLog named by the given
 * prefix only the lines that match the protocol pattern.
 */
package com.sina.mail.jmcore

import com.sina.mail.common.log.SMLog
import com.sun.mail.util.LogOutputStream
import com.sun.mail.util.MailLogger
import java.util.regex.Pattern

class ImapSmtpLogStream(prefix: String): LogOutputStream(MailLogger(ImapSmtpLogStream::class.java, "", true, null)) {

    private val logger = SMLog(prefix)

    override fun log(msg: String) {
        val matcher = LOG_LINE_PATTERN.matcher(msg)
        // The pattern's dot does not cross line breaks, so group() returns only the first line of
        // a matching message.
        if (matcher.find()) {
            logger.info(matcher.group())
        }
    }

    companion object {
        /**
         * A line is kept when it starts with a DEBUG IMAP: or DEBUG SMTP: marker, a
         * letters-then-digits token such as A12, or an asterisk, and then a space.
         */
        private val LOG_LINE_PATTERN = Pattern.compile("^(DEBUG IMAP:|DEBUG SMTP:|[A-Za-z]+[0-9]+|\\*) .*")
    }

}
