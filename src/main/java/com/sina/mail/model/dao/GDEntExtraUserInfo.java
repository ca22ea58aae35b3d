/*
 * Plain holder of enterprise user details keyed by pkey, with no logic of its own. GDAccount
 * stores this pkey as its entUserinfoId when the relation is set. In the enterprise build,
 * GDAccount shows realname in place of the nickname when realname is non-null.
 */
package com.sina.mail.model.dao;

public class GDEntExtraUserInfo {

    private Long pkey;

    private String domain;
    private Long enterpriseId;
    /**
     * Read by GDAccount.getDisplayName; a null value there makes the account fall back to its
     * nickname.
     */
    private String realname;
    private String office;
    private String chatId;


    public GDEntExtraUserInfo(Long pkey, String domain, Long enterpriseId, String realname, String office,
            String chatId) {
        this.pkey = pkey;
        this.domain = domain;
        this.enterpriseId = enterpriseId;
        this.realname = realname;
        this.office = office;
        this.chatId = chatId;
    }

    public GDEntExtraUserInfo() {
    }

    public String getChatId() {
        return this.chatId;
    }

    public String getDomain() {
        return this.domain;
    }

    public Long getEnterpriseId() {
        return this.enterpriseId;
    }

    public String getOffice() {
        return this.office;
    }

    public Long getPkey() {
        return this.pkey;
    }

    public String getRealname() {
        return this.realname;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setEnterpriseId(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public void setOffice(String office) {
        this.office = office;
    }

    public void setPkey(Long pkey) {
        this.pkey = pkey;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }
}
