/*
 * Plain holder of a mail provider's domain, display name, and IMAP and SMTP host, port and SSL
 * settings, all kept in public mutable fields.
 */
package com.sina.mail.model.dvo;

public class EmailServiceOperator {
    public String domain;
    public String displayName;
    public String imapHost;
    public int imapPort;
    public boolean imapUseSSL;
    public int imapSslPort;
    public String smtpHost;
    public int smtpPort;
    public boolean smtpUseSSL;
    public int smtpSslPort;
    public boolean smtpAutoSave;

}
