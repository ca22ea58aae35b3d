/*
 * Uploads push notification settings. It fills push tokens into a new settings object and fails
 * the command if that step fails. It then uploads the general notify settings, and uploads notice
 * settings for each address in the "accountSettingsOverdueKey" preference set that matches an
 * account. Once tokens are filled, the command always completes as successful, even when the set
 * is empty or no address matches.
 */
package com.sina.mail.command;

import android.content.Context;

import com.sina.lib.common.command.Command;
import com.sina.mail.MailApp;
import com.sina.mail.core.MailAccount;
import com.sina.mail.model.dvo.SMSetupSettings;
import com.sina.mail.model.proxy.AccountProxy;
import com.sina.mail.model.proxy.PushSettingsManager;
import com.sina.mail.util.LogicLogger;

import java.util.HashSet;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import java.util.Set;

public class UploadPNSSettingsCmd extends Command{
    public UploadPNSSettingsCmd(){
        super(false,null);
    }

    @Override
    public boolean execute(){
        if(!super.execute()) return false;

        PushSettingsManager pushSettingsManager = PushSettingsManager.getInstance();

        SMSetupSettings setupSettings = new SMSetupSettings();

        // When the token fill fails, nothing is uploaded and the command finishes as failed.
        if(!pushSettingsManager.fillPushTokens(setupSettings,null, "UploadPNSSettingsCmd",false)){
            missionCompleted(false);
            return false;
        }

        pushSettingsManager.uploadNotifySettings();
        Set<String> stringSet = MailApp.getInstance().getSharedPreferences("commonCategory", Context.MODE_PRIVATE).getStringSet("accountSettingsOverdueKey",new HashSet<String>());
        // An empty set is only logged, and the loop below then does nothing.
        if(stringSet.size() == 0){
            LogicLogger.getInstance().logKeyValue("PUSH", "UploadPNSSettingsCmd:没有找到任何待传账户。");
        }

        //upload notification settings for those offline accounts
        MailAccount acc;
        AccountProxy accountProxy = AccountProxy.getService();
        for(String emailAddress: stringSet){
            // Addresses that match no account are skipped. The store is read off the main thread.
            try {
                // runBlocking holds the calling thread until the lookup on the IO dispatcher
                // returns. An interrupt is treated like an address with no account.
                acc = BuildersKt.runBlocking(Dispatchers.getIO(), (scope, continuation) -> AccountProxy.findAccount(emailAddress, false));
            } catch (InterruptedException e) {
                acc = null;
            }
            if(acc != null) {
                accountProxy.uploadNoticeSettings(acc);
            }
        }

        missionCompleted(true);
        return true;
    }
}
