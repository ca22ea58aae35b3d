/*
 * Mail address record with a display name, usage count and last-used time, plus helpers for
 * showing and comparing addresses. The three-argument constructor builds the identifier from email
 * and display name through CommonUtils. In the enterprise build, getDisplayName substitutes the
 * current account's display name when the address is that account's own, and eq relies on that
 * getter. pickDisplayName reads the stored name directly instead.
 */
package com.sina.mail.model.dao;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sina.mail.MailApp;

import app.util.common.CommonUtils;
import app.util.common.CommonUtilsKt;
import app.account.AccountManager;

import java.util.Date;

/**
 * 邮件地址
 */
public class GDAddress{

    private Long pkey;

    /**
     * 显示的名字
     */
    private String displayName;

    /**
     * 邮箱地址
     */
    private String email;

    /**
     * 标识，由 email 与 displayName 生成
     */
    private String identifier;

    /**
     * 头像路径
     */
    private String thumbnailKey;

    /**
     * 使用次数
     */
    private int timesUsed;

    /**
     * 最近使用时间
     */
    private Date lastUsedTime;



    public GDAddress(Long pkey, String displayName, String email,
            String identifier, String thumbnailKey, int timesUsed,
            Date lastUsedTime) {
        this.pkey = pkey;
        this.displayName = displayName;
        this.email = email;
        this.identifier = identifier;
        this.thumbnailKey = thumbnailKey;
        this.timesUsed = timesUsed;
        this.lastUsedTime = lastUsedTime;
    }

    public GDAddress() {
    }

    public GDAddress(String displayName, String email, String thumbnailKey) {
        this.displayName = displayName;
        this.email = email;
        // Leaves pkey and lastUsedTime null and timesUsed at 0. The identifier is fixed here;
        // setEmail and setDisplayName do not rebuild it.
        this.identifier = CommonUtils.joinWithUnderscore(email, displayName);
        this.thumbnailKey = thumbnailKey;
    }

    /**
     * 企业版下，如果该地址属于当前登录账号，则返回当前账号的显示名称
     */
    public String getDisplayName() {
        if (MailApp.getInstance2().isEnterpriseVersion()){
            // Requires a current account. The email match uses case-sensitive equals, so an
            // address differing only in case keeps its stored name.
            GDAccount account = AccountManager.getInstance().getCurrentAccount();

            if (account.getEmail().equals(email)){
                return account.getDisplayName();
            }
        }

        return this.displayName;
    }

    public String getEmail() {
        return this.email;
    }

    public String getIdentifier() {
        return this.identifier;
    }

    public Date getLastUsedTime() {
        return this.lastUsedTime;
    }

    public Long getPkey() {
        return this.pkey;
    }

    public String getThumbnailKey() {
        return this.thumbnailKey;
    }

    public int getTimesUsed() {
        return this.timesUsed;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setLastUsedTime(Date lastUsedTime) {
        this.lastUsedTime = lastUsedTime;
    }

    public void setPkey(Long pkey) {
        this.pkey = pkey;
    }

    public void setThumbnailKey(String thumbnailKey) {
        this.thumbnailKey = thumbnailKey;
    }

    public void setTimesUsed(int timesUsed) {
        this.timesUsed = timesUsed;
    }

    public boolean eq(GDAddress anotherAddress) {

        boolean displayNameSame = CommonUtilsKt.isSameIgnoreCase(getDisplayName(), anotherAddress.getDisplayName());

        final boolean emailIsSame = CommonUtilsKt.isSameIgnoreCase(email, anotherAddress.getEmail());

        // When both emails are null, the display names alone decide. Otherwise both the email and
        // the display name must match, each compared ignoring case.
        if (email == null && anotherAddress.getEmail() == null) {

            return displayNameSame;
        }

        return  emailIsSame && displayNameSame;
    }

    /**
     * 当displayName 为空时，返回email
     */
    @NonNull
    public String pickDisplayName() {
        // TextUtils.isEmpty treats both null and "" as empty. This reads the field, so the
        // enterprise substitution in getDisplayName does not apply here.
        if (TextUtils.isEmpty(displayName)) {
            return email;
        }

        return displayName;
    }
}
