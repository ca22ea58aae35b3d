/*
 * Handles the recovery button in the deleted folder for an account given by its email address.
 * After it records an analytics event it looks up the account. A restricted account opens the
 * recovery screen by account key, and any other account opens the pay screen with that account's
 * pay link. An unknown address only writes a debug log.
 */
package app.maillist.listener;

import android.content.Context;
import android.content.Intent;

import androidx.core.util.Consumer;

import com.sina.lib.common.util.SMLogger;
import com.sina.mail.controller.fplus.FPlusDeleteRecoveryActivity;
import com.sina.mail.controller.maillist.MessageAdapter;
import com.sina.mail.controller.pay.FPlusPayActivity;
import com.sina.mail.model.dao.GDAccount;
import com.umeng.analytics.MobclickAgent;


import app.account.AccountManager;
import app.account.ads.AccountAdStatus;

public final class RecoveryFolderConsumer implements Consumer {

    public final MessageAdapter messageAdapter;

    public RecoveryFolderConsumer(MessageAdapter messageAdapter) {
        this.messageAdapter = messageAdapter;
    }

    @Override
    public final void accept(Object o) {
        MessageAdapter messageAdapter=this.messageAdapter;
        MobclickAgent.onEvent(messageAdapter.getContext(), "deletedfolder_recovery_btn_click", "已删除文件夹_误删恢复btn_点击次数");
        // The argument must be a String holding the email address; any other type throws
        // ClassCastException.
        String accountEmail = (String) o;
        GDAccount account =AccountManager.getInstance().getAccountByEmail(accountEmail);
        if (account == null)
        {
            SMLogger.getInstance().logDebug("MessageAdapter", "currentAccount == null");
        }
        else
        {
            Intent intent;
            boolean isRestricted = AccountAdStatus.isAccountRestricted(account);
            if (isRestricted)
            {
                Context context = messageAdapter.getContext();
                Number pkey =account.getPkey();
                // The account key is passed on as a primitive long.
                intent = FPlusDeleteRecoveryActivity.newIntent(context, pkey.longValue());
            }
            else{
                Context context = messageAdapter.getContext();
                String link = accountEmail;
                String fplsType = "fPlusDeleteRecovery";
                // The account is looked up again by the same address, and the email of that
                // looked-up account, not the argument, goes to the pay screen.
                GDAccount account1 = AccountManager.getInstance().getAccountByEmail(link);
                String payLink = AccountManager.getInstance().getPayLink(link);
                boolean needsScheme = false;
                // A null link stays null and is passed on unchanged.
                if (payLink != null) {
                    if (!payLink.startsWith("https://") ) {
                        if (!payLink.startsWith("http://") ) {
                            needsScheme = true;
                        }
                    }
                }

                // pay links without a scheme default to https
                if (needsScheme) {
                    payLink = "https://" + payLink;
                }

                // The pay screen is told that it was opened from recovery and is given the type
                // string fPlusDeleteRecovery.
                boolean isFromRecover = true;
                FPlusPayActivity.PayLauncher payLauncher = FPlusPayActivity.Companion;
                intent = payLauncher.createIntent(context, account1.getEmail(), payLink, fplsType, true, isFromRecover);
            }
            // Both branches start their intent from the adapter's context.
            messageAdapter.getContext().startActivity(intent);
        }
    }
}
