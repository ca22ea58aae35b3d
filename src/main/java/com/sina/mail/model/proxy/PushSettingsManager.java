/*
 * Stores push-related and privacy-related flags in the commonCategory SharedPreferences file and
 * uploads the global notification settings through an async task. fillPushTokens gates every
 * upload. It checks that the privacy protocol was accepted, finds the device's push vendor through
 * the controller, and copies that vendor's stored token into an SMSetupSettings; otherwise it
 * aborts and may mark the settings pending. Pending state is a boolean for global settings and a
 * string set of account addresses. The upload's completion marks the global state synced, and its
 * failure marks it pending. Other task categories are turned into SimpleEvents on the default
 * EventBus.
 */
package com.sina.mail.model.proxy;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.task.BaseTask;
import app.task.TaskKey;
import com.sina.mail.MailApp;
import com.sina.mail.controller.push.PushTypeUtil;
import e.q.b.j.push.PushController;
import com.sina.mail.lib.push.PushControllerFactory;
import com.sina.mail.lib.push.SMPush;
import com.sina.mail.model.asyncTransaction.http.CheckUpdateSMAT;
import com.sina.mail.model.asyncTransaction.http.UploadNotifySettingFMCAT;
import com.sina.mail.model.dvo.SMSetupSettings;
import com.sina.mail.util.LogicLogger;
import app.event.SimpleEvent;

import java.util.HashSet;
import java.util.Set;

/**
 * 1.推送相关设置的代理类
 * 2.全局的的设置，保存在不变的{@link #COMMON_CATEGORY}文件中，可能是bool型也可能是String型
 */
public final class PushSettingsManager extends AsyncTransactionProxy<Object> {

    /**
     * Shared instance, created on the first getInstance call. getInstance is synchronized, so
     * concurrent first calls still create only one.
     */
    public static PushSettingsManager instance;

    public static synchronized PushSettingsManager getInstance() {
        if (instance == null) {
            instance = new PushSettingsManager();
        }
        return instance;
    }

    /**
     * Name of the preferences file that holds the keys used here: vendor tokens, the privacy
     * version, the ad opt-out flag and both pending markers.
     */
    private static final String COMMON_CATEGORY = "commonCategory";
    /**
     * Boolean key that is true while the global, account-less notification settings still need
     * uploading.
     */
    private static final String GLOBAL_SETTINGS_OVERDUE_KEY = "globalSettingsOverdueKey";
    /**
     * String-set key listing the account addresses whose push settings still need uploading.
     */
    private static final String ACCOUNT_SETTINGS_OVERDUE_KEY = "accountSettingsOverdueKey";

    private static final String SETTING_DISALLOW_PERSONALIZED_AD = "settingDisallowPersonalizedAd";
    static final String PRIVACY_PROTOCOL_VERSION = "privacyProtocolVersion";

    public static boolean isPersonalizedAdAllowed(){
        PushSettingsManager instance = getInstance();
        // A stored true means the user opted out. A missing key reads as false, so ads count as
        // allowed until the flag is written.
        return !instance.getBooleanPref(COMMON_CATEGORY, SETTING_DISALLOW_PERSONALIZED_AD);
    }

    public static boolean isPrivacyProtocolAccepted() {
        // 用户是否已同意版本为PP20231115的隐私协议
        PushSettingsManager instance = getInstance();
        // A missing version reads as null, which equals() rejects, so a fresh install counts as
        // not accepted.
        return "PP20231115".equals(instance.getStringPref(COMMON_CATEGORY, PRIVACY_PROTOCOL_VERSION));
    }

    /**
     * @param settings 需要填充推送token的设置。
     * @param account 账号地址，可以为null，表示全局设置。
     * @param task 仅用于日志。
     * @param settingsChanged token缺失时是否标记为推送参数待传。
     * @return true = 推送参数正常。false = 中断当前MAT，等授权和token申请。
     */
    public static boolean fillPushTokens(SMSetupSettings settings, String account, String task, boolean settingsChanged) {
        // Without acceptance the method returns before touching settings. Unlike the missing-token
        // cases, it never marks anything pending here, even when settingsChanged is true.
        if(!isPrivacyProtocolAccepted()){
            return false;
        }

        // Vendor lookup is a null chain. No controller, no platform, or a platform that maps to no
        // type all leave type null and end in the plain false return below, again without a
        // pending mark.
        PushController controller = PushControllerFactory.INSTANCE.getController();
        PushTypeUtil.PushType type;
        SMPush.Platform platform;
        if (controller != null) {
            platform = controller.getPlatform();
        } else {
            platform = null;
        }
        if (platform != null) {
            type = PushTypeUtil.toPushType(platform);
        } else {
            type = null;
        }
        if (type != null) {
            // Each vendor case reads its own token key from the common file and copies it into the
            // matching SMSetupSettings field. A null or empty token is logged, marks the target
            // pending only when settingsChanged is true, and returns false. Example: HW with an
            // empty HWPushToken, account null and settingsChanged true sets the global flag to
            // true and returns false.
            switch (type) {
                case VIVO:
                    String vivoToken = PushSettingsManager.getStringPref(COMMON_CATEGORY, "VivoPushToken");
                    if (!TextUtils.isEmpty(vivoToken)) {
                        settings.vivo_token = vivoToken;
                    } else {
                        LogicLogger.getInstance().logKeyValue("PUSH", task + " : " + account + "没有找到VIVO推送需要的token，取消上传全局推送任务。");
                        if(settingsChanged) {markPushSettingsPending(account);}
                        return false;
                    }
                    break;
                case OPPO:
                    String oppoToken = PushSettingsManager.getStringPref(COMMON_CATEGORY, "OPPOPushToken");
                    if (!TextUtils.isEmpty(oppoToken)) {
                        settings.oppo_token = oppoToken;
                    } else {
                        LogicLogger.getInstance().logKeyValue("PUSH", task + " : " + account + "没有找到OPPO推送需要的token，取消上传全局推送任务。");
                        if(settingsChanged) markPushSettingsPending(account);
                        return false;
                    }
                    break;
                case SPNS:
                    String spnsToken = PushSettingsManager.getStringPref(COMMON_CATEGORY, "SpnsPushToken");
                    if (!TextUtils.isEmpty(spnsToken)) {
                        settings.spnsToken = spnsToken;
                    } else {
                        LogicLogger.getInstance().logKeyValue("PUSH", task + " : " + account + "uploadGlobalSetting: " + account + "没有找到spns需要的token，取消上传全局推送任务。");
                        if(settingsChanged) markPushSettingsPending(account);
                        return false;
                    }
                    break;
                case MI:
                    String miToken = PushSettingsManager.getStringPref(COMMON_CATEGORY, "MIPushToken");
                    if (!TextUtils.isEmpty(miToken)) {
                        settings.mi_token = miToken;
                    } else {
                        LogicLogger.getInstance().logKeyValue("PUSH", task + " : " + account + "没有找到小米推送需要的token，取消上传全局推送任务。");
                        if(settingsChanged) markPushSettingsPending(account);
                        return false;
                    }
                    break;
                case HW:
                    String hwToken = PushSettingsManager.getStringPref(COMMON_CATEGORY, "HWPushToken");
                    if (!TextUtils.isEmpty(hwToken)) {
                        settings.hw_token = hwToken;
                    } else {
                        LogicLogger.getInstance().logKeyValue("PUSH", task + " : " + account + "没有找到华为推送需要的token，取消上传全局推送任务。");
                        if(settingsChanged) markPushSettingsPending(account);
                        return false;
                    }
                    break;
                case HONOR:
                    String honorToken = PushSettingsManager.getStringPref(COMMON_CATEGORY, "HonorPushToken");
                    if (!TextUtils.isEmpty(honorToken)) {
                        settings.honor_token = honorToken;
                    } else {
                        LogicLogger.getInstance().logKeyValue("PUSH", task + " : " + account + "没有找到荣耀推送需要的token，取消上传全局推送任务。");
                        if(settingsChanged) markPushSettingsPending(account);
                        return false;
                    }
                    break;
                // Push types without their own case are handled like a missing token.
                default:
                    if(settingsChanged) markPushSettingsPending(account);
                    return false;
            }
        } else {
            return false;
        }
        // Reached only after one vendor token was written into settings.
        return true;
    }


    /**
     *  1.全局推送类型：{@link #GLOBAL_SETTINGS_OVERDUE_KEY}
     *  2.账户推送类型：{@link #ACCOUNT_SETTINGS_OVERDUE_KEY}
     * @param account 需要重试的账户地址，为null时表示全局设置
     */
    public static void markPushSettingsPending(@Nullable final String account) {
        // A non-null account goes into the account set, so marking the same address twice leaves a
        // single entry. A null account sets the global boolean instead.
        if(account != null) {
            LogicLogger.getInstance().logKeyValue("PUSH", "uploadNoticeServiceSetting:(" + account + ") 标记为推送参数待传。");
            addToStringSet(PushSettingsManager.ACCOUNT_SETTINGS_OVERDUE_KEY, account);
        } else {
            LogicLogger.getInstance().logKeyValue("PUSH", "uploadNoticeServiceSetting:标记为全局推送参数待传。");
            putPreference(PushSettingsManager.COMMON_CATEGORY, PushSettingsManager.GLOBAL_SETTINGS_OVERDUE_KEY,true);
        }
    }

    /**
     * Reverses markPushSettingsPending. It removes the account from the account set, or, for null,
     * writes the global flag back to false.
     */
    public static void  markPushSettingsSynced(@Nullable final String account) {
        if(account != null) {
            LogicLogger.getInstance().logKeyValue("PUSH", "uploadNoticeServiceSetting:(" + account + ") 推送参数up to date。");
            removeFromStringSet(ACCOUNT_SETTINGS_OVERDUE_KEY, account);
        } else {
            LogicLogger.getInstance().logKeyValue("PUSH", "uploadNoticeServiceSetting:全局推送参数up to date。");
            putPreference(COMMON_CATEGORY, GLOBAL_SETTINGS_OVERDUE_KEY, false);
        }
    }

    /**
     * @param propKey {@link #COMMON_CATEGORY}文件中字符串集合的key。
     * @param value 需要加入的字符串
     */
    public static void addToStringSet(String propKey, String value) {
        // The set is always read from and written to the common file, whatever key is passed.
        SharedPreferences prefs = MailApp.getInstance().getSharedPreferences(COMMON_CATEGORY, Context.MODE_PRIVATE);
        // The set returned by getStringSet must not be edited, so it is copied into a new HashSet
        // first. A missing key starts from an empty set.
        Set<String> overdueAccounts = new HashSet<>(prefs.getStringSet(propKey, new HashSet<>()));
        overdueAccounts.add(value);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putStringSet(propKey, overdueAccounts);
        // apply() updates the in-memory values at once and writes them to disk in the background.
        editor.apply();
    }

    /**
     * @param propKey {@link #COMMON_CATEGORY}文件中字符串集合的key。
     * @param value 需要移除的字符串
     */
    public static void  removeFromStringSet(String propKey, String value) {
        SharedPreferences prefs = MailApp.getInstance().getSharedPreferences(COMMON_CATEGORY, Context.MODE_PRIVATE);
        Set<String> overdueAccounts = new HashSet<>(prefs.getStringSet(propKey, new HashSet<>()));
        // Removing a value that is not in the set changes nothing, but the set is still written
        // back.
        overdueAccounts.remove(value);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putStringSet(propKey, overdueAccounts);
        editor.apply();
    }

    /**
     * Missing keys read as false.
     */
    public static boolean getBooleanPref(String fileName, String preferenceKey){
        Context context = MailApp.getInstance();
        SharedPreferences preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return preferences.getBoolean(preferenceKey, false);
    }

    /**
     * Missing keys read as null. fillPushTokens treats null the same as an empty token through
     * TextUtils.isEmpty.
     */
    public static String getStringPref(String fileName, String preferenceKey){
        Context context = MailApp.getInstance();
        SharedPreferences preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return preferences.getString(preferenceKey, null);
    }

    /**
     * fileName selects the preferences file. The value's runtime type picks the editor call in
     * putValue, and the change is applied asynchronously.
     */
    public static void putPreference(String fileName, String key, Object value){
        Context context = MailApp.getInstance();
        SharedPreferences pref = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor  = pref.edit();
        putValue(editor, key, value);
        editor.apply();
    }

    /**
     * Null removes the key. A value whose type is not String, Boolean, Integer, Float or Long
     * leaves the editor unchanged, so nothing is stored for it.
     */
    public static void putValue(@NonNull SharedPreferences.Editor editor, @NonNull String key, @Nullable Object value) {
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        }
    }

    public final void uploadNotifySettings() {
        SMSetupSettings settings = new SMSetupSettings();
        // This is a global upload: account is null and settingsChanged is true. A missing token
        // therefore marks the global flag pending, and no task starts.
        if(!fillPushTokens(settings, null, "uploadGlobalSetting", true)) { return; }
        // All global uploads share this key. A newer call terminates and drops any task still
        // registered under it before starting its own.
        TaskKey identifier = new TaskKey("uploadNotificationServiceSettings", "global");
        if (this.transactions.containsKey(identifier)) {
            BaseTask task = this.transactions.get(identifier);
            if (task != null) {
                task.terminate();
            }
            this.removeTransaction(identifier);
        }
        settings.noticeEnabled = true;
        // The outcome comes back through onATComplete, which marks the global settings synced, or
        // onATFault, which marks them pending.
        this.startTransaction(new UploadNotifySettingFMCAT(identifier, this, settings));
    }

    /* 以下为任务完成和失败的事件转发。 */

    @Override
    public void onATComplete(@NonNull BaseTask task) {
        // Base bookkeeping runs first. The task category then picks the event to post, and unknown
        // categories post nothing.
        super.onATComplete(task);
        TaskKey identifier = task.identifier;
        SimpleEvent event;
        switch (identifier.category) {
            case "CATEGORY_SIGN_OUT_DEVICE": {
                event = new SimpleEvent("SIGN_OUT_DEVICE_EVENT", true, task);
                EventBus.getDefault().post(event);
            }
                break;
            case "checkUpdate": {
                // A checkUpdate task must be a CheckUpdateSMAT, or this cast throws.
                CheckUpdateSMAT op = (CheckUpdateSMAT) task;
                event = new SimpleEvent("checkUpdateRequestCompleted", true, op.getResult());
                EventBus.getDefault().post(event);
            }
                break;

            case "uploadNotificationServiceSettings":
                // Success clears the global pending flag.
                markPushSettingsSynced(null);
                break;
            case "feedback": {
                event = new SimpleEvent("feedbackRequestCompleted", true, null);
                EventBus.getDefault().post(event);
            }
                break;
        }

    }

    @Override
    public boolean onATFault(@NonNull BaseTask task, Exception fault) {
        // When the base class handles the fault, no event is posted and no pending mark is set.
        if (super.onATFault(task, fault)) {
            return true;
        }
        SimpleEvent event;
        TaskKey taskIdentifier = task.identifier;
        switch (taskIdentifier.category) {
            case "CATEGORY_SIGN_OUT_DEVICE": {
                event = new SimpleEvent("SIGN_OUT_DEVICE_EVENT", false, task);
                EventBus.getDefault().post(event);
            }
                break;
            case "checkUpdate": {
                event = new SimpleEvent("checkUpdateRequestCompleted", false, null);
                EventBus.getDefault().post(event);
            }
                break;
            case "uploadNotificationServiceSettings":
                // A failed upload sets the global pending flag back to true, so the settings still
                // read as needing upload.
                markPushSettingsPending(null);
                break;
            case "feedback": {
                event = new SimpleEvent("feedbackRequestCompleted", false, null);
                EventBus.getDefault().post(event);
            }
                break;
        }
        // Returns true for every category, including those without a case.
        return true;
    }
}
