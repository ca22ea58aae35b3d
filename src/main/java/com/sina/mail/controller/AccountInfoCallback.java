/*
 * Kotlin one-argument callback for a web view activity: it shows a mail account's email as the
 * action bar subtitle when both exist, then saves the account regardless.
 */
package com.sina.mail.controller;

import android.text.TextUtils;

import com.sina.mail.core.MailAccount;
import com.sina.mail.model.proxy.AccountProxy;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class AccountInfoCallback implements Function1 {

    public final CommonWebViewActivity activity;

    public AccountInfoCallback(CommonWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object o) {
        // Throws ClassCastException if the argument is not a MailAccount.
        MailAccount mailAccount = (MailAccount)o;
        String address = mailAccount.getEmail();
        if (activity.actionBar != null && !TextUtils.isEmpty(address)) {
            activity.actionBar.setSubtitle(address);
        }
        AccountProxy.getService().saveAccount(mailAccount);
        return Unit.INSTANCE;
    }
}
