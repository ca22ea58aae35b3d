package com.sina.mail.jmcore;

import com.icegreen.greenmail.configuration.PropertiesBasedGreenMailConfigurationBuilder;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.PropertiesBasedServerSetupBuilder;
import com.icegreen.greenmail.util.ServerSetup;
import java.util.Properties;
import org.junit.Test;

/**
 * Starts GreenMail, the IMAP/SMTP server for the app's mailboxes of other providers, for a person,
 * with GreenMail's own settings (system properties), e.g.
 *   mvn -B test -Dtest=MailServer -Dgreenmail.setup.test.all -Dgreenmail.hostname=127.0.0.1
 *       -Dgreenmail.users=alice:secret@example.com -Dmail.server.minutes=60
 * (greenmail.setup.test.all: SMTP 3025, IMAP 3143; greenmail.smtp.port / greenmail.imap.port set
 * others). It serves until mail.server.minutes (default 30) have passed.
 */
public class MailServer {

    @Test
    public void serve() throws Exception {
        Properties settings = System.getProperties();
        ServerSetup[] setups = new PropertiesBasedServerSetupBuilder().build(settings);
        GreenMail greenMail = new GreenMail(setups);
        greenMail.withConfiguration(new PropertiesBasedGreenMailConfigurationBuilder().build(settings));
        greenMail.start();
        for (ServerSetup setup : setups) {
            System.out.println("GreenMail " + setup.getProtocol() + " on " + setup.getBindAddress() + ":" + setup.getPort());
        }
        Thread.sleep(Long.getLong("mail.server.minutes", 30L) * 60_000L);
        greenMail.stop();
    }
}
