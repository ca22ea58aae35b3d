/*
 * Receives JavaMail debug output line by line and logs to Log4j, under the tag, only lines
 * matching LINE_PATTERN.
 */
package app.mail.net;

import com.sun.mail.util.LogOutputStream;
import com.sun.mail.util.MailLogger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class MailLogStream extends LogOutputStream {

    public static final Pattern LINE_PATTERN = Pattern.compile("^(DEBUG IMAP:|DEBUG SMTP:|[A-Za-z]+[0-9]+|\\*) .*");

    public String tag;

    public Logger logger;

    public MailLogStream(MailLogger logger, String tag) {
        super(logger);
        this.tag = tag;
        this.logger = Logger.getLogger(tag);
    }

    @Override
    public void log(String msg) {
        Matcher m = LINE_PATTERN.matcher(msg);
        // Lines such as "A12 LOGIN ..." or "* OK" are kept; any other line is dropped.
        if (m.find()) {
            msg = m.group();
            logger.debug(msg);
        }
    }
}
