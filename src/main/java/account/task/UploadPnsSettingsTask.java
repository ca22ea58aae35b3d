/*
 * Uploads push notification settings. It first fetches the push token into a fresh SMSetupSettings
 * and fails at once if that returns false. It then uploads the global settings, and the
 * per-account settings for each email in the "accountSettingsOverdueKey" set of the
 * "commonCategory" preferences, and completes successfully.
 */
package account.task;

import android.content.Context;
import android.content.SharedPreferences;

import app.account.AccountManager;
import app.account.SettingsMenuBuilder;
import app.mail.net.LogicLogger;
import app.mission.Mission;

import com.sina.mail.MailApp;
import com.sina.mail.model.dvo.SMSetupSettings;

import java.util.HashSet;
import java.util.Set;

public class UploadPnsSettingsTask extends Mission {
    public UploadPnsSettingsTask() {
        super(false, null);
    }

    @Override
    public boolean execute() {
        if (!super.execute()) {
            return false;
        }
        SettingsMenuBuilder settings = SettingsMenuBuilder.getInstance();
        SMSetupSettings setupSettings = new SMSetupSettings();

        boolean fetchFidToken = settings.fetchPushToken(setupSettings, null, "UploadPNSSettingsCmd", false);
        if (!fetchFidToken) {
            missionCompleted(false);
            return false;
        }
        settings.uploadGlobalNotifySettings();
        SharedPreferences commonCategory = MailApp.getInstance().getSharedPreferences("commonCategory", Context.MODE_PRIVATE);
        // A missing key yields an empty set, which only logs and still completes with success;
        // this loop does not remove emails from the stored set.
        Set<String> emails = commonCategory.getStringSet("accountSettingsOverdueKey", new HashSet<>());
        if (emails.size() == 0) {
            LogicLogger.getInstance().logTagged("PUSH", "UploadPNSSettingsCmd:没有找到任何待传账户。");
        }
        // 逐个上传待传账户的通知设置
        AccountManager accountManager = AccountManager.getInstance();
        for (String item : emails) {
            accountManager.uploadNoticeServiceSetting(item);
        }
        missionCompleted(true);
        return true;
    }
}
