/*
 * Holds connection settings for one account: email, an int cellPhoneNum, host, port, SSL flag and
 * a stored password. getPlainPassword derives a second password value from the stored one through
 * CommonUtils.decryptDes and caches it, and setPassword clears that cache. The getsm_ accessors
 * return the same fields as the ordinary getters.
 */
package com.sina.mail.model.dao;

import app.util.common.CommonUtils;

public class HttpConfig {

    private Long pkey;
    private String email;
    private int cellPhoneNum;
    private String password;
    private String host;
    private int port;
    private boolean useSSL;
    /**
     * Cache for getPlainPassword; the constructors leave it null, so it is filled on first use.
     */
    private String plainPassword;

    public HttpConfig() {
    }

    public HttpConfig(Long pkey, String email, int cellPhoneNum, String password, String host, int port, boolean useSSL) {
        this.pkey = pkey;
        this.email = email;
        this.cellPhoneNum = cellPhoneNum;
        this.password = password;
        this.host = host;
        this.port = port;
        this.useSSL = useSSL;
    }

    public Long getPkey() {
        return pkey;
    }

    public void setPkey(Long pkey) {
        this.pkey = pkey;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getCellPhoneNum() {
        return cellPhoneNum;
    }

    public void setCellPhoneNum(int cellPhoneNum) {
        this.cellPhoneNum = cellPhoneNum;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
        // Clearing the cache makes the next getPlainPassword derive the value from the new
        // password instead of returning the old one.
        this.plainPassword = null;
    }

    public String getPlainPassword() {
        if (plainPassword == null) {
            String pwd = getPassword();
            // With no stored password nothing is derived and null is returned; the check then
            // repeats on every call.
            if (pwd != null) {
                plainPassword = CommonUtils.decryptDes(pwd);
            }
        }
        return plainPassword;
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

}
