/*
 * Asks the server to sign out a device identified either by UDID or by device id, choosing between
 * them by the task key's feature. The constructor rejects any other feature. resume submits an
 * operation that signs the identifier together with a timestamp using HmacSHA1 keyed by the app
 * key, calls the matching endpoint and hands the response to doReport. Errors go to errorHandler.
 */
package com.sina.mail.model.asyncTransaction.http;

import com.sina.mail.MailApp;
import com.sina.mail.model.dvo.gson.FreeMailResponse;

import app.task.TaskCallback;
import app.task.TaskKey;
import app.task.TaskManager;
import app.task.CancelableOperation;
import app.push.request.SinaMailRequest;

import java.nio.charset.Charset;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import kotlin.text.Charsets;

import app.mail.net.FreeMailService;

import retrofit2.Response;

public class SignOutDeviceAT extends SinaMailRequest {

    public static final String INVALID_UDID = "INVALID_UDID";
    public static final String INVALID_DEVICE_ID = "INVALID_DEVICE_ID";
    /**
     * The UDID or device id being signed out; it is the first part of the signed string and is
     * also sent as a request field.
     */
    public final String mInvalidData;

    public SignOutDeviceAT(TaskKey identifier, TaskCallback callback, String invalidData) {
        super(identifier, callback, 1, true, true);
        // The feature comes from the identifier stored by the superclass constructor. Any value
        // other than the two constants throws IllegalArgumentException, so resume only ever sees
        // one of them.
        final String feature = this.identifier.getFeature();
        if (!(INVALID_UDID.equals(feature)
                || INVALID_DEVICE_ID.equals(feature))) {
            throw new IllegalArgumentException("wrong feature");
        }
        this.mInvalidData = invalidData;
    }

    @Override
    public void resume() {
        super.resume();
        operation = new CancelableOperation() {
            @Override
            public void run() {
                try {
                    // The same millisecond timestamp is embedded in the signed JSON and also sent
                    // as its own request field.
                    long ts = System.currentTimeMillis();
                    String data = "{" +
                            "\"notice_enable\":false," +
                            "\"ts\":" + ts +
                            "}";

                    String appKey = MailApp.getInstance().getAppKey();
                    // The signed text is the identifier directly followed by the JSON, e.g. the
                    // identifier then {"notice_enable":false,"ts":1234}.
                    String base = mInvalidData + data;
                    // HmacSHA1 signature of the request data, hex encoded
                    Charset charset = Charsets.UTF_8;
                    byte[] keyBytes = appKey.getBytes(charset);
                    SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "HmacSHA1");
                    Mac mac = Mac.getInstance("HmacSHA1");
                    mac.init(keySpec);
                    mac.update(base.getBytes(charset));
                    byte[] hmac = mac.doFinal();
                    StringBuilder builder = new StringBuilder();
                    // Each of the 20 MAC bytes becomes two lowercase hex digits, giving 40
                    // characters; a negative byte such as -1 is written as ff because %x formats a
                    // Byte as unsigned.
                    for (byte b : hmac) {
                        builder.append(String.format("%02x", b));
                    }

                    String appIdInThirdParty = MailApp.getInstance().getAppId();
                    String feature = identifier.getFeature();
                    retrofit2.Call<FreeMailResponse<Object>> call = null;
                    if (INVALID_UDID.equals(feature)) {
                        call = FreeMailService.getInstance().getMailApi()
                                .requestSignOutDeviceByUdid(appIdInThirdParty,
                                        mInvalidData,
                                        ts,
                                        builder.toString());
                    } else if (INVALID_DEVICE_ID.equals(feature)) {
                        call = FreeMailService.getInstance().getMailApi()
                                .requestSignOutDeviceByDeviceId(appIdInThirdParty,
                                        mInvalidData,
                                        ts,
                                        builder.toString());
                    } else {
                        return;
                    }
                    Response response = call.execute();
                    doReport(response);
                } catch (Exception e) {
                    errorHandler(e);
                }
            }
        };
        TaskManager.getInstance().executor.execute(operation);
    }
}
