/*
 * Holds one account's connection settings: operator name, email, host, port, SSL flag and
 * password, each stored as given except the email. The getsm_ accessors return the same fields as
 * the ordinary getters. Unlike HttpConfig, there is no derived password cache.
 */
package com.sina.mail.model.dao;

public class ImapConfig {

    private Long pkey;
    private String operatorName;
    private String email;
    private String host;
    private int port;
    private boolean useSSL;
    /**
     * Stored and returned unchanged; nothing here derives another form of it.
     */
    private String password;

    public ImapConfig() {
    }

    /**
     * The constructor stores email as passed; only setEmail lowercases it, so a value given here
     * keeps its case.
     */
    public ImapConfig(Long pkey, String operatorName, String email, String host, int port, boolean useSSL, String password) {
        this.pkey = pkey;
        this.operatorName = operatorName;
        this.email = email;
        this.host = host;
        this.port = port;
        this.useSSL = useSSL;
        this.password = password;
    }

    public Long getPkey() {
        return pkey;
    }

    public void setPkey(Long pkey) {
        this.pkey = pkey;
    }

    /**
     * Imap operator.
     */
    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String emailAddress) {
        // Lowercases with the default locale, so "Ab.Cd" is stored as "ab.cd"; a null address
        // throws NullPointerException.
        this.email = emailAddress.toLowerCase();
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public boolean getUseSSL() {
        return useSSL;
    }

    public void setUseSSL(boolean useSSL) {
        this.useSSL = useSSL;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getsm_email() {
        return email;
    }

    public String getsm_password() {
        return password;
    }

    public String getsm_host() {
        return host;
    }

    public int getsm_port() {
        return port;
    }

    public boolean getsm_useSSL() {
        return useSSL;
    }

    public String getsm_operatorName() {
        return operatorName;
    }

}
