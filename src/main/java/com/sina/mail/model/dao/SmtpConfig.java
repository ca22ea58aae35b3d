/*
 * Holds one SMTP account setting (primary key, email, host, port, SSL flag and stored password) as
 * a plain bean, and derives a plain password from the stored one on demand. getPlainPassword
 * caches the result of CommonUtils.decryptDes on the stored password in plainPassword, and
 * setPassword clears that cache so the next read derives it again from the new value.
 */
package com.sina.mail.model.dao;

import app.util.common.CommonUtils;

public class SmtpConfig {

    private Long pkey;

    private String email;

    private String host;

    private int port;

    private boolean useSSL;

    private String password;

    /**
     * Cache for getPlainPassword; null means either not derived yet or the stored password is
     * null.
     */
    private String plainPassword = null;

    public SmtpConfig(Long pkey, String email, String host,
            int port, boolean useSSL, String password) {
        this.pkey = pkey;
        this.email = email;
        this.host = host;
        this.port = port;
        this.useSSL = useSSL;
        this.password = password;
    }

    public SmtpConfig() {
    }

    public String getEmail() {

        return email;
    }

    public String getHost() {
        return host;
    }

    public String getPassword() {
        return password;
    }

    public Long getPkey() {
        return pkey;
    }

    public String getPlainPassword(){
        // Derived once and then reused; a null stored password leaves the cache null, so the call
        // returns null and tries again on the next call.
        if (plainPassword == null) {
            String password = this.getPassword();
            if (password != null)
                plainPassword = CommonUtils.decryptDes(password);
        }
        return plainPassword;
    }

    public int getPort() {
        return port;
    }

    public boolean getUseSSL() {
        return useSSL;
    }

    /**
     * The getsm_ accessors return the same fields as getEmail, getHost, getPassword, getPort and
     * getUseSSL, under another naming form.
     */
    public String getsm_email() {
        return this.email;
    }

    public String getsm_host() {
        return this.host;
    }

    public String getsm_password() {
        return this.password;
    }

    public int getsm_port() {
        return this.port;
    }

    public boolean getsm_useSSL() {
        return this.useSSL;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setPassword(String password) {
        this.password = password;
        // Drops the cached plain value so getPlainPassword cannot return one derived from the old
        // password.
        this.plainPassword = null;
    }

    public void setPkey(Long pkey) {
        this.pkey = pkey;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setUseSSL(boolean useSSL) {
        this.useSSL = useSSL;
    }

    @Override
    public String toString() {
        // Leaves out useSSL and both password fields.
        return "SmtpConfig{pkey=" + pkey
                + ", email='" + email + '\''
                + ", host='" + host + '\''
                + ", port=" + port + '}';
    }
}
