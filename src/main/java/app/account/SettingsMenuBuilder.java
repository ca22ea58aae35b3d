/*
 * Builds the settings screen as a tree of Item nodes and keeps the preference and
 * push-notification records the screen relies on. Callers share one instance from getInstance, and
 * the tree builders read current values through the get*Pref helpers. Most values come from the
 * "commonCategory" preferences file; per-account alert values come from a file named by the
 * account's email. uploadGlobalNotifySettings fills a settings object with the active push token
 * and the alert flag, then runs an upload task. onATComplete and onATFault set the global overdue
 * flag from that task's result and turn other task results into EventBus events.
 */
package app.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.sina.mail.MailApp;
import com.sina.mail.free.R;
import com.sina.mail.model.asyncTransaction.http.CheckUpdateSMAT;
import com.sina.mail.model.asyncTransaction.http.UploadNotifySettingFMCAT;
import com.sina.mail.model.dao.GDAccount;
import com.sina.mail.model.dao.GDSignature;
import com.sina.mail.model.dvo.SMSetupSettings;
import com.sina.mail.model.dvo.settings.Item;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import app.task.BaseTask;
import app.task.TaskKey;
import app.event.SimpleEvent;
import app.util.common.CommonUtils;
import app.util.helpers.StringHelper;
import app.mail.net.LogicLogger;

public class SettingsMenuBuilder extends AsyncTransactionHandler<Object> {

    /**
     * Shared instance, created on the first getInstance call; the tree builders call getInstance
     * too, so they read through this same object.
     */
    public static SettingsMenuBuilder instance;
    /**
     * synchronized so two threads racing on the first call cannot each create an instance.
     */
    public static synchronized SettingsMenuBuilder getInstance() {
        if (instance == null) instance = new SettingsMenuBuilder();
        return instance;
    }

    /**
     * Adds one string to a string-set preference by writing back a copied set; a value already
     * present leaves the set unchanged, and a missing key starts from an empty set. apply()
     * updates the in-memory preferences at once and writes to disk in the background.
     */
    public void addToStringSet(String fileName, String stringSetKey, String string) {
        SharedPreferences sp = MailApp.getInstance2().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // Copy the stored set; the instance returned by getStringSet must not be modified
        Set<String> accountSet = new HashSet<>(sp.getStringSet(stringSetKey, new HashSet<>()));
        accountSet.add(string);
        SharedPreferences.Editor editor = sp.edit();
        editor.putStringSet(stringSetKey, accountSet);
        editor.apply();
    }

    /**
     * Mirror of addToStringSet: removing an absent value, or from a key that does not exist yet,
     * still writes the set back, so the key then holds a possibly empty set.
     */
    public void removeFromStringSet(String fileName, String stringSetKey, String string) {
        SharedPreferences sp = MailApp.getInstance2().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // Copy the stored set; the instance returned by getStringSet must not be modified
        Set<String> accountSet = new HashSet<>(sp.getStringSet(stringSetKey, new HashSet<>()));
        accountSet.remove(string);
        SharedPreferences.Editor editor = sp.edit();
        editor.putStringSet(stringSetKey, accountSet);
        editor.apply();
    }

    /**
     * Stores a value through the putter that matches its runtime type. Null removes the key, and a
     * type other than String, Boolean, Integer, Float or Long is skipped, though apply() still
     * runs with no change. Boxed literals decide the branch, e.g. passing true gives a Boolean and
     * goes through putBoolean.
     */
    public void putPref(String fileName, String key, Object value) {
        SharedPreferences.Editor editor = MailApp.getInstance2().getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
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
        editor.apply();
    }

    /**
     * The getters fix their defaults: a missing string reads as null, a missing int as 0 and a
     * missing boolean as false; only getLongPref lets the caller choose.
     */
    public String getStringPref(String fileName, String key) {
        SharedPreferences sp = MailApp.getInstance2().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return sp.getString(key, null);
    }

    public int getIntPref(String fileName, String key) {
        SharedPreferences sp = MailApp.getInstance2().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return sp.getInt(key, 0);
    }

    public long getLongPref(String fileName, String key, long defaultValue) {
        SharedPreferences sp = MailApp.getInstance2().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return sp.getLong(key, defaultValue);
    }

    public boolean getBooleanPref(String fileName, String key) {
        SharedPreferences sp = MailApp.getInstance2().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return sp.getBoolean(key, false);
    }

    /**
     * Resolves a string resource through the application object, so no Context argument is needed;
     * toString drops any styling the resource text carries.
     */
    public String getText2(int id) {
        return MailApp.getInstance2().getText(id).toString();
    }

    /**
     * Builds the top-level, collapsed settings tree, appending children in display order, so
     * moving an add call moves the row on screen. Each account row is built collapsed, and the
     * alert row is built collapsed with an empty child list.
     */
    public Item createRootItem(Context context) {
        // The root has no title and only the route "routeRoot"; its children carry the visible
        // rows.
        Item item = Item.routeItem(null, null, "routeRoot", null);
        // The signed-in accounts (MailCore's): the login screen's sign-ins leave the older store empty.
        List<GDAccount> gdAccountList = AccountManager.getInstance().getSignedInAccounts();
        for (GDAccount gdAccount : gdAccountList) {
            Item accountItem = createAccountItem(context, gdAccount, false);
            item.children.add(accountItem);
        }

        // Enterprise builds offer no add-account row here, and they also skip the block of service
        // entries further down.
        if (!MailApp.getInstance2().isEnterpriseVersion()) {
            Item addAccountItem = Item.loginAccountItem(Item.getText(R.string.settings_addaccount), "LoginActivity");
            addAccountItem.setTitleColor(CommonUtils.resolveThemeColor(context, R.attr.colorPrimary));
            item.children.add(addAccountItem);
        }

        item.children.add(createAlertItem(false));

        // Each description row is added just before the control it explains, so the two are added
        // as a pair.
        Item clearCacheTitleItem = Item.descriptionItem("清理缓存后，邮件和未收藏的附件等数据需要重新下载。");
        item.children.add(clearCacheTitleItem);

        // The byte counts of the app's storage directory and the external cache directory are
        // added before formatting, so the button shows one combined total.
        String clearedSize = CommonUtils.formatFileSizeDecimal(CommonUtils.getDirectorySize(new File(MailApp.getInstance2().getStoragePath(true)))
                + CommonUtils.getDirectorySize(MailApp.getInstance2().getExternalCacheDir()));
        Item clearCacheItem = Item.buttonItem(Item.getText(R.string.settings_clear_cache_files),clearedSize);
        item.children.add(clearCacheItem);


        Item marketNoticeTitleItem = Item.descriptionItem("如积分兑换，积分清零提醒等。");
        item.children.add(marketNoticeTitleItem);

        // Checkbox states come from "commonCategory" booleans, which read as false when never set,
        // so on a fresh install these boxes are unchecked.
        boolean marketNoticeEnabled =  SettingsMenuBuilder.getInstance().getBooleanPref("commonCategory", "settingMarketNotice");
        Item marketNoticeItem = Item.checkboxItem(MailApp.getInstance2().getString(R.string.market_notice_setting), marketNoticeEnabled);
        item.children.add(marketNoticeItem);


        Item sendCompressedImageTitleItem = Item.descriptionItem("清晰度会稍微降低，节省流量，成功率高，发送更快。");
        item.children.add(sendCompressedImageTitleItem);

        boolean sendCompressedImage = SettingsMenuBuilder.getInstance().getBooleanPref("commonCategory", "sendCompressedImageKey");
        Item sendCompressedImageItem = Item.checkboxItem(MailApp.getInstance2().getString(R.string.compress_image_setting_title), sendCompressedImage);
        item.children.add(sendCompressedImageItem);

        // defaultAccount is read only for its key, which the feedback row and several service rows
        // pass as their route argument.
        GDAccount defaultAccount = AccountManager.getInstance().loadMainAccount();
        // MailCore's sign-ins leave the older store empty: the entries then carry no account key.
        if (defaultAccount == null) defaultAccount = new GDAccount();

        if (!MailApp.getInstance2().isEnterpriseVersion()) {
            boolean showFinancialNewsClient = SettingsMenuBuilder.getInstance().getBooleanPref("commonCategory", "showFinancialNewsClientKey");
            Item financialNewsItem =  Item.checkboxItem(Item.getText(R.string.financial_news_title), showFinancialNewsClient);
            item.children.add(financialNewsItem);

            boolean showSinaNewsClient = SettingsMenuBuilder.getInstance().getBooleanPref("commonCategory", "showSinaNewClientKey");
            Item sinaNewsIem =  Item.checkboxItem(Item.getText(R.string.sina_news_left_title), showSinaNewsClient);
            item.children.add(sinaNewsIem);

            // Rows given defaultAccount.getPkey() open a screen for the main account; rows given
            // null, such as the device manager below, carry no account.
            Item fplusItem = Item.routeItem(Item.getText(R.string.settings_fplus_title), null, "routeFPlus", defaultAccount.getPkey());
            item.children.add(fplusItem);

            // The VIP center entry is added only when some signed-in account (MailCore's) is a VIP mailbox.
            boolean hasVipAccount = kotlin.collections.CollectionsKt.firstOrNull(AccountManager.getInstance().getSignedInAccounts(),
                    gdAccount -> AccountManager.getInstance().isVipEmail(gdAccount.getEmail())) != null;
            // firstOrNull stops at the first account whose email passes isVipEmail, so one match
            // adds the row and no match leaves it out.
            if (hasVipAccount) {
                Item vipItem = Item.routeItem(Item.getText(R.string.settings_vip_center), null, "routeVipCenter", null);
                item.children.add(vipItem);
            }

            Item mallItem = Item.routeItem(Item.getText(R.string.settings_mall), null, "MallActivity", defaultAccount.getPkey());
            item.children.add(mallItem);

            Item deleteRecoveryItem = Item.routeItem(Item.getText(R.string.settings_delete_recovery), null, "routeDeleteRecovery", defaultAccount.getPkey());
            item.children.add(deleteRecoveryItem);

            Item taskItem = Item.routeItem(Item.getText(R.string.settings_task_center), null, "routeTaskCenter", defaultAccount.getPkey());
            item.children.add(taskItem);

            Item deviceItem = Item.routeItem(Item.getText(R.string.settings_account_device_manager), null, "routeBindDeviceManager", null);
            item.children.add(deviceItem);
        }

        // Feedback and About are added in every build, so they close the list in enterprise and
        // other versions alike.
        Item feedbackItem = Item.routeItem(Item.getText(R.string.settings_feedback), null, "FeedbackActivity", defaultAccount.getPkey());
        item.children.add(feedbackItem);
        Item aboutItem = Item.routeItem(Item.getText(R.string.settings_about), null, "AboutActivity", null);
        item.children.add(aboutItem);

        return item;
    }

    /**
     * Builds an account row: collapsed, it is only a route carrying the account key; expanded, it
     * lists that account's settings below it. Enterprise builds show the nickname read-only, and
     * other builds show it as an editable, non-password field.
     */
    public Item createAccountItem(Context context, GDAccount account, boolean expanded) {
        Item accountItem = Item.routeItem(account.getEmail(), null, "routeAccount", account.getPkey());
        if (!expanded) return accountItem;

        if (MailApp.getInstance2().isEnterpriseVersion()) {
            Item accountNameItem = Item.displayItem((getText2(R.string.settings_account_nickname)), account.getNickname());
            accountItem.children.add(accountNameItem);
        } else {
            Item accountNameItem = Item.edittextItem(getText2(R.string.settings_account_nickname), account.getNickname(), false);
            accountItem.children.add(accountNameItem);
        }

        // The signature row always carries its full list of signatures, even here.
        Item signatureItem = createSignatureItem(account);
        accountItem.children.add(signatureItem);

        // The server-config row is added collapsed; its fields are built only when that row is
        // opened with expanded true.
        Item configItem = createServerConfigItem(account, false);
        accountItem.children.add(configItem);

        if (account.isSinaEmailAccount()) {
            Item manageDevicesItem = Item.routeItem(getText2(R.string.settings_account_device_manager), null, "routeBindDeviceManager", account.getPkey());
            accountItem.children.add(manageDevicesItem);
        }

        // An empty description row works as a gap that sets the remove action apart from the rows
        // above.
        Item spacerItem = Item.descriptionItem("");
        accountItem.children.add(spacerItem);

        Item removeItem = Item.removeAccountItem(Item.getText(R.string.settings_removeaccount), "routeRemoveAccount", account.getPkey());
        // Tinted with the theme's error color, resolved from the passed Context.
        removeItem.setTitleColor(CommonUtils.resolveThemeColor(context, androidx.appcompat.R.attr.colorError));
        accountItem.children.add(removeItem);

        return accountItem;
    }

    /**
     * Per-account alert settings live in a preferences file named by the account's email, so the
     * key alertEnabledKey holds a separate value for each account and for "commonCategory". The
     * inbox-only checkbox appears only while that account's alerts are on; with alerts off, the
     * expanded row has one child.
     */
    public Item createAlertAccountItem(GDAccount account, boolean expanded) {
        Item accountItem = Item.routeItem(account.getEmail(), null, "routeAlertAccount", account.getPkey());
        if (!expanded) return accountItem;

        // A fresh list replaces any children the row already had before the checkboxes are added.
        accountItem.children = new ArrayList();

        boolean enableAlert = getInstance().getBooleanPref(account.getEmail(), "alertEnabledKey");
        Item enableAlertItem = Item.checkboxItem(Item.getText(R.string.settings_alert_account_enable), enableAlert);
        accountItem.children.add(enableAlertItem);

        if (enableAlert) {
            boolean enableInboxAlert = getInstance().getBooleanPref(account.getEmail(), "newMailNotificationInboxRestrictKey");
            Item enableInboxAlertItem = Item.checkboxItem(Item.getText(R.string.settings_alert_account_inbox), enableInboxAlert);
            accountItem.children.add(enableInboxAlertItem);
        }

        return accountItem;
    }

    /**
     * The child list is reset before the early return, so a collapsed alert row always has an
     * empty list of children.
     */
    public Item createAlertItem(boolean expanded) {
        Item alertItem = Item.routeItem(Item.getText(R.string.settings_alert_enable), null, "routeAlert", null);
        alertItem.children = new ArrayList();
        if (!expanded) return alertItem;

        // The master switch is the "commonCategory" alertEnabledKey, the same flag
        // uploadGlobalNotifySettings sends as noticeEnabled.
        boolean enableAlert = getInstance().getBooleanPref("commonCategory", "alertEnabledKey");

        Item enableAlertItem = Item.checkboxItem(Item.getText(R.string.settings_alert_enable), enableAlert);
        alertItem.children.add(enableAlertItem);

        // With the master switch off, only the checkbox is shown; with it on, a heading and one
        // collapsed row per signed-in account follow, so two accounts give four children.
        if (enableAlert) {
            Item titleItem = Item.descriptionItem("设置邮箱新邮件提醒");
            alertItem.children.add(titleItem);

            List<GDAccount> allAccounts = AccountManager.getInstance().getSignedInAccounts();
            for (GDAccount account : allAccounts) {
                Item accountAlertItem = createAlertAccountItem(account, false);
                alertItem.children.add(accountAlertItem);
            }
        }

        return alertItem;
    }

    /**
     * The signature row's detail text is the title of the account's current signature, or null
     * when there is none. Each listed signature becomes a route whose tag is its key as text, e.g.
     * key 7 gives tag "7". The signature that isSameSignature matches is labelled as the main one.
     */
    public Item createSignatureItem(GDAccount account) {
        AccountManager accountManager = AccountManager.getInstance();
        GDSignature accountSignature = accountManager.getAccountSignature(account);
        Item signatureItem = Item.routeItem(getText2(R.string.settings_account_signature), accountSignature != null ? accountSignature.getTitle() : null, "routeSignatureList", account.getPkey());
        signatureItem.children = new ArrayList();
        List<GDSignature> signatureList = AccountManager.getInstance().getSignatures(account);
        for (GDSignature signature : signatureList) {
            String checkTitle = accountManager.isSameSignature(account, signature) ? Item.getText(R.string.main_signature) : null;
            Item signatureEntryItem = Item.routeItem(signature.getTitle(), checkTitle, "routeSignatureDetail", account.getPkey());
            signatureEntryItem.tag = String.valueOf(signature.getPKey());
            signatureItem.children.add(signatureEntryItem);
        }
        return signatureItem;
    }

    /**
     * Collapsed, this is only the route row; expanded, it shows the email read-only followed by
     * server fields. Accounts that fail the account-type check below get full incoming (IMAP) and
     * outgoing (SMTP) sections; the others get only a password field, read from the SMTP config.
     */
    public Item createServerConfigItem(GDAccount account, boolean expanded) {
        Item configItem = Item.routeItem(getText2(R.string.settings_account_config), null, "routeServerConfig", account.getPkey());
        if (!expanded) return configItem;

        Item header = Item.descriptionItem("账号信息");
        configItem.children.add(header);

        Item emailItem = Item.displayItem("账号", account.getEmail());
        configItem.children.add(emailItem);


        if (!account.isSinaEmailAccount()) {
            Item header1 = Item.descriptionItem("收信服务器");
            configItem.children.add(header1);

            Item imapHostItem = Item.edittextItem("服务器", account.getImapConfig().getHost(), false);
            configItem.children.add(imapHostItem);

            Item imapUsernameItem = Item.edittextItem("账号", account.getImapConfig().getEmail(), false);
            configItem.children.add(imapUsernameItem);

            // The last edittextItem argument is true only for password fields.
            Item imapPasswordItem = Item.edittextItem("密码", account.getImapConfig().getPassword(), true);
            configItem.children.add(imapPasswordItem);

            // The int port is turned into text for the edit field, e.g. 993 becomes "993".
            Item imapPortItem = Item.edittextItem("端口", String.valueOf(account.getImapConfig().getPort()), false);
            configItem.children.add(imapPortItem);

            Item imapUseSSLItem = Item.checkboxItem("SSL", account.getImapConfig().getUseSSL());
            configItem.children.add(imapUseSSLItem);

            Item header2 = Item.descriptionItem("发信服务器");
            configItem.children.add(header2);

            Item smtpHostItem = Item.edittextItem("服务器", account.getSmtpConfig().getHost(), false);
            configItem.children.add(smtpHostItem);

            Item smtpUserNameItem = Item.edittextItem("账号", account.getSmtpConfig().getEmail(), false);
            configItem.children.add(smtpUserNameItem);

            Item smtpPasswordItem = Item.edittextItem("密码", account.getSmtpConfig().getPassword(), true);
            configItem.children.add(smtpPasswordItem);

            Item smtpPortItem = Item.edittextItem("端口", String.valueOf(account.getSmtpConfig().getPort()), false);
            configItem.children.add(smtpPortItem);

            Item smtpUseSSLItem = Item.checkboxItem("SSL", account.getSmtpConfig().getUseSSL());
            configItem.children.add(smtpUseSSLItem);
        } else {
            Item header2 = Item.edittextItem("密码", account.getSmtpConfig().getPassword(), true);
            configItem.children.add(header2);
        }
        return configItem;
    }

    /**
     * Counts as accepted only when the stored version string exactly equals this fixed value. A
     * missing preference reads as null, for which equals returns false, and any other stored
     * version also counts as not accepted.
     */
    public boolean isPrivacyProtocolAccepted() {
        return "PP20231115".equals(getInstance().getStringPref("commonCategory", "privacyProtocolVersion"));
    }

    /**
     * Copies the active push service's token into settings and returns true. It returns false
     * without marking anything when the privacy protocol is not accepted. It also returns false
     * when the token is empty, after logging and, if markUploadOverdue is set, marking an upload
     * overdue. logPrefix doubles as the overdue key: null marks the global settings, and an email
     * marks that account.
     */
    public boolean fetchPushToken(SMSetupSettings settings, String logPrefix, String recursionTitle, boolean markUploadOverdue) {
        if (!isPrivacyProtocolAccepted()) {
            return false;
        }

        // Pick the token of the push service currently in use
        switch (CommonUtils.currentPushType().ordinal()) {
            // Cases follow the ordinal of the push-type enum, so reordering its constants would
            // pair a service with another service's token key.
            case 0: {
                String miToken = getStringPref("commonCategory", "MIPushToken");
                // TextUtils.isEmpty treats both null, meaning never stored, and an empty string as
                // having no token.
                if (!TextUtils.isEmpty(miToken)) {
                    settings.mi_token = miToken;
                    return true;
                } else {
                    LogicLogger.getInstance().logTagged("PUSH", StringHelper.concatFourStrings(recursionTitle, " : ", logPrefix, "没有找到小米推送需要的token，取消上传全局推送任务。"));
                }
                break;
            }
            case 1: {
                String hwToken = getStringPref("commonCategory", "HWPushToken");
                if (!TextUtils.isEmpty(hwToken)) {
                    settings.hw_token = hwToken;
                    return true;
                } else {
                    LogicLogger.getInstance().logTagged("PUSH", StringHelper.concatFourStrings(recursionTitle, " : ", logPrefix, "没有找到华为推送需要的token，取消上传全局推送任务。"));
                }
                break;
            }
            case 2: {
                String spnsToken = getStringPref("commonCategory", "SpnsPushToken");
                if (!TextUtils.isEmpty(spnsToken)) {
                    settings.spnsToken =  spnsToken;
                    return true;
                } else {
                    LogicLogger.getInstance().logTagged("PUSH", StringHelper.concatQuint(recursionTitle, " : ", logPrefix, "uploadGlobalSetting: ", logPrefix).append("没有找到spns需要的token，取消上传全局推送任务。").toString());
                }
                break;
            }
            case 3: {
                String oppoToken = getStringPref("commonCategory", "OPPOPushToken");
                if (!TextUtils.isEmpty(oppoToken)) {
                    settings.oppo_token = oppoToken;
                    return true;
                } else {
                    LogicLogger.getInstance().logTagged("PUSH", StringHelper.concatFourStrings(recursionTitle, " : ", logPrefix, "没有找到OPPO推送需要的token，取消上传全局推送任务。"));
                }
                break;
            }
            // The last case has no break, but it ends the switch, so control reaches the overdue
            // check just as it does after the other cases.
            case 4: {
                String vivoToken = getStringPref("commonCategory", "VivoPushToken");
                if (!TextUtils.isEmpty(vivoToken)) {
                    settings.vivo_token = vivoToken;
                    return true;
                } else {
                    LogicLogger.getInstance().logTagged("PUSH", StringHelper.concatFourStrings(recursionTitle, " : ", logPrefix, "没有找到VIVO推送需要的token，取消上传全局推送任务。"));
                }
            }
        }

        // Reached only when no token was found, including for a push-type ordinal outside 0 to 4.
        if (markUploadOverdue) markNoticeOverdue(logPrefix);

        return false;
    }

    /**
     * A null email marks the global settings overdue through a boolean flag. An email is added to
     * the set of accounts still waiting, so marking the same account twice keeps one entry.
     */
    public void markNoticeOverdue(@androidx.annotation.Nullable String email) {
        if (email != null) {
            LogicLogger.getInstance().logTagged("PUSH", "uploadNoticeServiceSetting:(" + email + ") " + "标记为推送参数待传。");
            addToStringSet("commonCategory", "accountSettingsOverdueKey", email);
        } else {
            LogicLogger.getInstance().logTagged("PUSH", "uploadNoticeServiceSetting:" + "标记为全局推送参数待传。");
            putPref("commonCategory", "globalSettingsOverdueKey", true);
        }
    }

    /**
     * Inverse of markNoticeOverdue: clears the global flag, or removes the email from the waiting
     * set.
     */
    public void setNoticeUpToDate(@Nullable String email) {
        if (email != null) {
            LogicLogger.getInstance().logTagged("PUSH", "uploadNoticeServiceSetting:(" + email + ") " + "推送参数up to date。");
            removeFromStringSet("commonCategory", "accountSettingsOverdueKey", email);
        } else {
            LogicLogger.getInstance().logTagged("PUSH", "uploadNoticeServiceSetting:全局推送参数up to date。");
            putPref("commonCategory", "globalSettingsOverdueKey", false);
        }
    }


    //region global setting
    public void uploadGlobalNotifySettings() {
        // With a null logPrefix and markUploadOverdue set to true, a missing token marks the
        // global settings overdue and no task is started.
        SMSetupSettings setupSettings = new SMSetupSettings();
        if (!fetchPushToken(setupSettings, null,  "uploadGlobalSetting", true)) return;

        // Every global upload uses this one fixed key, so a newer request can find an older one
        // still tracked.
        TaskKey key = new TaskKey("uploadNotificationServiceSettings", "global");

        // Cancels any earlier global upload still tracked under this key before the new one
        // starts.
        if (transactions.containsKey(key)) {
            cancel(key);
        }

        // noticeEnabled mirrors the master alert switch in "commonCategory", and it is false if
        // that switch was never set.
        boolean trustedNoticeService = getBooleanPref("commonCategory", "alertEnabledKey");
        setupSettings.noticeEnabled = trustedNoticeService;
        execute2(new UploadNotifySettingFMCAT(key, this, setupSettings));
    }

    @Override
    public void onATComplete(BaseTask task) {
        // The inherited handling runs first, then the task's category picks the follow-up.
        super.onATComplete(task);

        switch (task.identifier.category) {
            case "checkUpdate": {
                // The cast holds only while tasks of category "checkUpdate" are CheckUpdateSMAT
                // instances; their result is carried in the success event.
                CheckUpdateSMAT at = (CheckUpdateSMAT) task;
                SimpleEvent event = new SimpleEvent("checkUpdateRequestCompleted", true, at.getResult());
                EventBus.getDefault().post(event);

                break;
            }
            case "feedback": {
                SimpleEvent event = new SimpleEvent("feedbackRequestCompleted", true, null);
                EventBus.getDefault().post(event);

                break;
            }
            // Uploads started by uploadGlobalNotifySettings use this category with the global key,
            // so success clears the global overdue flag rather than an account's entry.
            case "uploadNotificationServiceSettings": {
                setNoticeUpToDate(null);
                break;
            }
            case "CATEGORY_SIGN_OUT_DEVICE": {
                // Posts the finished task itself, with true; the failure path posts the same event
                // name with false.
                SimpleEvent simpleEvent = new SimpleEvent("SIGN_OUT_DEVICE_EVENT", true, task);
                EventBus.getDefault().post(simpleEvent);
            }
        }
    }


    @Override
    public boolean onATFault(BaseTask task, Exception reason) {
        // If the inherited handler reports the fault as handled, nothing below runs.
        if (super.onATFault(task, reason)) return true;
        switch (task.identifier.category) {
            case "checkUpdate": {
                SimpleEvent event = new SimpleEvent("checkUpdateRequestCompleted", false, null);
                EventBus.getDefault().post(event);
                break;
            }
            case "feedback": {
                SimpleEvent event = new SimpleEvent("feedbackRequestCompleted", false, null);
                EventBus.getDefault().post(event);

                break;
            }
            case "uploadNotificationServiceSettings": {
                // A failed global upload is marked overdue again, so the flag stays set until a
                // later upload succeeds.
                markNoticeOverdue(null);
                break;
            }

            case "CATEGORY_SIGN_OUT_DEVICE": {
                SimpleEvent simpleEvent = new SimpleEvent("SIGN_OUT_DEVICE_EVENT", false, task);
                EventBus.getDefault().post(simpleEvent);
            }
        }
        // Returns true for every category, including ones not listed above, so each fault is
        // reported as handled.
        return true;
    }

    //endregion
}
