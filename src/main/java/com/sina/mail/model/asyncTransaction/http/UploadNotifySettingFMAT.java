/*
 * Uploads notification settings in one of two ways, chosen by whether the request has an account.
 * With an account, the account settings are sent with its access token. Without one, the global
 * settings are sent with a signature computed from the device id and the settings JSON. Both
 * responses go to doReport. Any exception, including a failed network call, is sent to
 * errorHandler.
 */
package com.sina.mail.model.asyncTransaction.http;

import com.sina.mail.MailApp;
import com.sina.mail.model.dao.GDAccount;
import com.sina.mail.model.dvo.SMSetupSettings;
import com.sina.mail.model.dvo.gson.ActiveUserResp;
import com.sina.mail.model.dvo.gson.FreeMailResponse;
import com.sina.mail.model.dvo.gson.SinaMailDeviceID;

import app.task.TaskKey;
import app.task.TaskCallback;
import app.task.TaskManager;
import app.task.CancelableOperation;
import app.push.request.FreeMailRequest;
import app.mail.net.FreeMailService;
import app.account.SettingsMenuBuilder;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import retrofit2.Response;

public class UploadNotifySettingFMAT extends FreeMailRequest {

    public final SMSetupSettings settings;

    /**
     * This constructor binds an account, so resume takes the token path.
     */
    public UploadNotifySettingFMAT(TaskKey identifier, GDAccount account, SMSetupSettings setupSettings, TaskCallback taskCallback, boolean flag) {
        super(identifier, account, taskCallback, 1, flag, true);
        this.settings = setupSettings;
    }

    /**
     * This constructor has no account, so resume takes the signed global path.
     */
    public UploadNotifySettingFMAT(TaskKey identifier, SMSetupSettings setupSettings, TaskCallback taskCallback, boolean flag) {
        super(identifier, taskCallback, 1, flag, true);
        this.settings = setupSettings;
    }

    /**
     * The account's answer (1/active_user) names the mailboxes offered the F+ trial card; the first is
     * kept under its own experienceCardAccount pref, as UserSignInSMAT keeps it.
     */
    @Override
    public Object parseCompletionData(Object obj) {
        if (obj instanceof ActiveUserResp) {
            List<String> fplus_experience = ((ActiveUserResp) obj).getFplus_experience();
            // Nothing is stored when the list is null or empty, and responses of any other type
            // pass straight through.
            if (fplus_experience != null && fplus_experience.size() > 0) {
                String experienceAccount = fplus_experience.get(0);
                SettingsMenuBuilder.getInstance().putPref(experienceAccount, "experienceCardAccount", experienceAccount);
            }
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
                String appId = MailApp.getInstance2().getAppId();

                // account comes from the base request and is set only by the first constructor.
                if (account != null) {
                    String token = freeMailToken().getAccessToken();
                    // settings is dereferenced on both paths, so a null settings object ends in
                    // errorHandler.
                    String settingJson = settings.encodeAccountSetting();
                    Response<FreeMailResponse<ActiveUserResp>> withSetting = FreeMailService
                            .getInstance()
                            .getMailApi()
                            .uploadUserInfo(token, id.getDeviceId(), settingJson, appId, true)
                            .execute();
                    doReport(withSetting);
                } else {
                    String settingJson = settings.encodeGlobalSetting();
                    String deviceId = id.getDeviceId();
                    // The signed text is the device id followed directly by the settings JSON,
                    // with no separator.
                    String base = deviceId + settingJson;
                    String appKey = MailApp.getInstance2().getAppKey();
                    // These Kotlin intrinsics throw if the value is null, so a missing app key
                    // fails before any hashing.
                    Intrinsics.checkNotNullParameter(base, "base");
                    Intrinsics.checkNotNullParameter(appKey, "key");
                    Charset forName = Charsets.UTF_8;
                    byte[] bytes = appKey.getBytes(forName);
                    Intrinsics.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");
                    // The app key's UTF-8 bytes are the HMAC-SHA1 key, and the base string's UTF-8
                    // bytes are the message.
                    SecretKeySpec secretKeySpec = new SecretKeySpec(bytes, "HmacSHA1");
                    Mac instance = Mac.getInstance("HmacSHA1");
                    instance.init(secretKeySpec);
                    byte[] baseBytes = base.getBytes(forName);
                    Intrinsics.checkNotNullExpressionValue(baseBytes, "(this as java.lang.String).getBytes(charset)");
                    instance.update(baseBytes);
                    byte[] rawBytes = instance.doFinal();
                    // HMAC 结果转为小写十六进制字符串
                    String sign = "";
                    for (byte b : rawBytes) {
                        // Each byte becomes two lowercase hex digits, with negative bytes
                        // formatted as unsigned, so -1 gives "ff" and 10 gives "0a". The 20-byte
                        // SHA-1 MAC yields a 40-character sign.
                        String format = String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(b)}, 1));
                        Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
                        sign = Intrinsics.stringPlus(sign, format);
                    }
                    // The device id, the settings JSON, the app id and the sign are sent, and no
                    // token.
                    Response<FreeMailResponse<Object>> withoutSetting = FreeMailService
                            .getInstance()
                            .getMailApi()
                            .uploadGlobalNotifySettings(id.getDeviceId(), settingJson, appId, sign)
                            .execute();
                    doReport(withoutSetting);
                }
                } catch (Exception e) {
                    errorHandler(e);
                }
            }
        };
        TaskManager.getInstance().executor.execute(this.operation);
    }
}
