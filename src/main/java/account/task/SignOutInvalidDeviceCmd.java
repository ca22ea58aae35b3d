/*
 * Cleans up a device id that has been marked invalid. execute takes the id from INVALID_DEVICE_ID,
 * or else from deviceIdKey. With a non-empty id it clears deviceIdKey, marks global settings
 * overdue, and resets the account-overdue set before filling it with the emails of accounts that
 * support remote notification. Only when no accounts exist does it register on the event bus and
 * start a SignOutDeviceAT for the id. onSettingEvent matches the result by feature and id, clears
 * the stored invalid id on success or calls removeOneTime on failure, and then completes the
 * mission.
 */
package account.task;

import android.text.TextUtils;

import com.sina.lib.common.util.SMLogger;
import com.sina.mail.model.asyncTransaction.http.SignOutDeviceAT;
import com.sina.mail.model.dao.GDAccount;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.event.SimpleEvent;
import app.account.AccountManager;
import app.account.SettingsMenuBuilder;
import app.task.TaskKey;

public class SignOutInvalidDeviceCmd extends OneTimeCommand {
    /**
     * The id targeted by the sign-out; onSettingEvent compares it with the id carried by the
     * finished task.
     */
    public String invalidDeviceId;

    public SignOutInvalidDeviceCmd() {
        super(false, null);
    }

    @Override
    public boolean execute() {
        if (super.execute() == false) {
            return false;
        }

        SettingsMenuBuilder settingsMenuBuilder = SettingsMenuBuilder.getInstance();
        invalidDeviceId = settingsMenuBuilder.getStringPref("commonCategory", "INVALID_DEVICE_ID");
        SMLogger.getInstance().logDebug("SignOutInvalidDeviceIdCmd", new StringBuilder("get invalidDeviceId from INVALID_DEVICE_ID = ").append(invalidDeviceId).toString());

        if (TextUtils.isEmpty(invalidDeviceId)) {
            invalidDeviceId = settingsMenuBuilder.getStringPref("commonCategory", "deviceIdKey");
            SMLogger.getInstance().logDebug("SignOutInvalidDeviceIdCmd", new StringBuilder("get invalidDeviceId from DEVICE_ID_KEY = ").append(invalidDeviceId).toString());

            // Saved before deviceIdKey is emptied below, so a later execute still finds the id at
            // its first lookup under INVALID_DEVICE_ID.
            settingsMenuBuilder.putPref("commonCategory", "INVALID_DEVICE_ID", invalidDeviceId);
        }

        if (!TextUtils.isEmpty(invalidDeviceId)) {
            // 先清空device id
            settingsMenuBuilder.putPref("commonCategory", "deviceIdKey", "");

            // 全局设置标记为过期
            settingsMenuBuilder.putPref("commonCategory", "globalSettingsOverdueKey", Boolean.TRUE);

            // 支持远程通知的账号的设置标记为过期
            settingsMenuBuilder.putPref("commonCategory", "accountSettingsOverdueKey", null);

            List<GDAccount> accounts = AccountManager.getInstance().getAllAccounts();
            for (GDAccount account : accounts) {
                if (account.supportSinaRemoteNotification()) {
                    settingsMenuBuilder.addToStringSet("commonCategory", "accountSettingsOverdueKey", account.getEmail());
                }
            }

            SMLogger.getInstance().logDebug("SignOutInvalidDeviceIdCmd", new StringBuilder("SignOut = ").append(invalidDeviceId).toString());
            // 没有账号时才注销无效的 device id
            if (accounts.size() == 0) {
                // Registered just before the task starts, so its SIGN_OUT_DEVICE_EVENT reaches
                // onSettingEvent.
                EventBus.getDefault().register(this);
                TaskKey signOutKey = new TaskKey("CATEGORY_SIGN_OUT_DEVICE", "INVALID_DEVICE_ID");
                SignOutDeviceAT signOutDevice = new SignOutDeviceAT(signOutKey, settingsMenuBuilder, invalidDeviceId);
                settingsMenuBuilder.execute2(signOutDevice);
            } else {
                SMLogger.getInstance().logDebug("SignOutInvalidDeviceIdCmd", "accounts == null || accounts.size> 0: 执行close_Client");
            }

        }

        return true;
    }

    @Override
    public void missionCompleted(boolean completed) {
        EventBus.getDefault().unregister(this);
        super.missionCompleted(completed);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSettingEvent(SimpleEvent event) {
        if ("SIGN_OUT_DEVICE_EVENT".equals(event.eventName)) {
            if (event.data != null && event.data instanceof SignOutDeviceAT) {
                SignOutDeviceAT atCom = (SignOutDeviceAT) event.data;
                // Both the task's feature and its invalid id must match, so sign-out events for
                // other keys or ids are ignored.
                if("INVALID_DEVICE_ID".equals(atCom.identifier.getFeature())){
                    if(invalidDeviceId.equals(atCom.mInvalidData)){
                        // 注销成功后清除当前无效的DEVICE_ID
                        if (event.success) {
                            SMLogger.getInstance().logDebug("SignOutInvalidDeviceIdCmd", "SignOut success");
                            SettingsMenuBuilder.getInstance().putPref("commonCategory", "INVALID_DEVICE_ID", null);
                        } else {
                            SMLogger.getInstance().logDebug("SignOutInvalidDeviceIdCmd", "SignOut fail");
                            removeOneTime();
                        }
                        // Completion is reported as true on either outcome; a failure is marked
                        // only by the removeOneTime call.
                        missionCompleted(true);
                    }
                }
            }
        }
    }

    @Override
    public void removeOneTime() {
        super.removeOneTime();
    }

}
