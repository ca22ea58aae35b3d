/*
 * Registers a user's sign-in with the mail service by uploading a JSON "minfo" record. The record
 * holds the user id and the IMAP flag and, on an offline re-login, the stored notification
 * preferences. It is sent with the token given to the constructor and the device id on the task
 * executor. parseCompletionData then stores the experience-card account and any VIP center link
 * from the response as preferences.
 */
package com.sina.mail.model.asyncTransaction.http;

import android.text.TextUtils;

import com.sina.mail.MailApp;
import com.sina.mail.model.dao.GDAccount;
import com.sina.mail.model.dvo.gson.ActiveUserResp;
import com.sina.mail.model.dvo.gson.FreeMailResponse;
import com.sina.mail.model.dvo.gson.SinaMailDeviceID;

import app.task.TaskCallback;
import app.task.TaskKey;
import app.task.TaskManager;
import app.task.CancelableOperation;
import app.push.request.SinaMailRequest;
import app.account.AccountManager;
import app.account.SettingsMenuBuilder;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Response;

import app.mail.net.FreeMailService;

public class UserSignInSMAT extends SinaMailRequest {
    private String mEmail;
    private int mEnableImapService;
    private boolean mOfflineLoginAgain;
    private String mToken;

    public UserSignInSMAT(TaskKey identifier, String email, String token, boolean offlineLoginAgain, TaskCallback taskCallback, boolean flag) {
        super(identifier, taskCallback, 1, flag, true);
        this.mEmail = email;
        boolean isSinaAccount = true;
        if (!GDAccount.isSinaEmailAccount(email)) {
            isSinaAccount = false;
        }
        // 1 only when GDAccount's email-type check accepts the address, otherwise 0. It is sent as
        // the string "1" or "0".
        this.mEnableImapService = isSinaAccount ? 1 : 0;
        this.mToken = token;
        this.mOfflineLoginAgain = offlineLoginAgain;
    }

    
    public String getEmail() {
        return this.mEmail;
    }

    @Override
    public Object parseCompletionData(Object obj) {
        // The cast throws if the completion data is not an ActiveUserResp.
        ActiveUserResp activeUserResp = (ActiveUserResp) obj;
        String experienceAccount = "";
        List<String> fplus_experience = activeUserResp.getFplus_experience();
        // When the list is null or empty, the pref is still written, with an empty string as both
        // the account and the value.
        if (fplus_experience != null && fplus_experience.size() > 0) {
            experienceAccount = activeUserResp.getFplus_experience().get(0);
        }
        Intrinsics.checkNotNullParameter(experienceAccount, "email");
        SettingsMenuBuilder.getInstance().putPref(experienceAccount, "experienceCardAccount", experienceAccount);
        String center_link = activeUserResp.getCenter_link();
        // The link is stored under the signing-in email, and only when it is non-empty.
        if (!TextUtils.isEmpty(center_link)) {
            Objects.requireNonNull(AccountManager.getInstance());
            SettingsMenuBuilder.getInstance().putPref(mEmail, "vipCenterLink", center_link);
        }
        return super.parseCompletionData(obj);
    }

    @Override
    public void resume() {
        super.resume();
        this.operation = new CancelableOperation() {
            @Override
            public void run() {
                try {
                    SinaMailDeviceID id = FreeMailService.getInstance().getDeviceId();
                    HashMap hashMap = new HashMap();
                    hashMap.put("type", "minfo");
                    hashMap.put("userid", mEmail);
                    hashMap.put("enable_imap", String.valueOf(mEnableImapService));
                    // Only an offline re-login sends the three notification prefs, each as the
                    // number 1 or 0. For example, alert on, night silence off and inbox-only on
                    // give notice_enable 1, notice_mode 0 and inbox_only 1.
                    if (mOfflineLoginAgain) {
                        boolean alertEnabled = SettingsMenuBuilder.getInstance().getBooleanPref(mEmail, "alertEnabledKey");
                        boolean inboxRestrict = SettingsMenuBuilder.getInstance().getBooleanPref(mEmail, "newMailNotificationInboxRestrictKey");
                        boolean nightSilence = SettingsMenuBuilder.getInstance().getBooleanPref(mEmail, "newMailNightSilenceModeKey");
                        hashMap.put("notice_enable", alertEnabled ? 1 : 0);
                        hashMap.put("notice_mode", nightSilence ? 1 : 0);
                        hashMap.put("inbox_only", inboxRestrict ? 1 : 0);
                    }

                    // Gson writes the string entries quoted and the 0/1 prefs as bare numbers.
                    // HashMap gives no fixed key order.
                    String jsdataJsonString = new Gson().toJson(hashMap);
                    String app_id = MailApp.getInstance2().getAppId();
                    // The token passed in at construction is used here, not freeMailToken. The
                    // final argument is false, whereas the account settings upload passes true.
                    Response<FreeMailResponse<ActiveUserResp>> withoutSetting = FreeMailService
                            .getInstance()
                            .getMailApi()
                            .uploadUserInfo(mToken, id.getDeviceId(), jsdataJsonString, app_id, false)
                            .execute();
                    doReport(withoutSetting);
                } catch (Exception e) {
                    errorHandler(e);
                }
            }
        };
        TaskManager.getInstance().executor.execute(this.operation);
    }
}
