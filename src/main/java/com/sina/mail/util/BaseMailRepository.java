/*
 * Builds and caches the Retrofit services for mail and upload requests, and obtains the server's
 * device id for this install. getMailApi and getUploadApi each build their service once, on first
 * call. Each one uses FMApiManager's base URL, a lenient Gson converter and an HTTP client from
 * FMApiManager, unless client or uploadClient was assigned beforehand. getDeviceId returns the id
 * saved in push preferences when there is one. Otherwise it registers through getMailApi, calling
 * signOutDevice first when no account exists, and saves the id it gets back. Both device requests
 * send the client secret and a hex value that TextHelper computes from the payload and the client
 * id.
 */
package com.sina.mail.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sina.mail.MailApp;
import com.sina.mail.fmcore.rest.FMApiManager;
import com.sina.mail.model.dao.http.SMGsonConverterFactory;
import com.sina.mail.model.dao.http.SinaMailAPI;
import com.sina.mail.model.dao.http.SinaMailUploadApi;
import com.sina.mail.model.dvo.SMException;
import com.sina.mail.model.dvo.SMSetupSettings;
import com.sina.mail.model.dvo.gson.FreeMailResponse;
import com.sina.mail.model.dvo.gson.SinaMailDeviceID;
import com.sina.mail.model.proxy.AccountProxy;
import com.sina.mail.model.proxy.PushSettingsManager;

import app.util.DeviceId;

import java.util.List;
import java.util.UUID;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.Retrofit;

public abstract class BaseMailRepository {

    public LogicLogger logger;

    public SinaMailAPI mailApi;
    public SinaMailUploadApi uploadApi;

    /**
     * Stays null to use FMApiManager's shared client. A client assigned before the first
     * getMailApi call is used instead; one assigned later has no effect, because the service is
     * already cached.
     */
    public OkHttpClient client = null;
    /**
     * Same rule as client, but for getUploadApi, which takes FMApiManager's separate upload
     * client.
     */
    public OkHttpClient uploadClient = null;


    /**
     * Asks the server to sign out the given udid with notices turned off. With ts 123 the signed
     * input is the udid followed by {"notice_enable":false,"ts":123}. The call runs synchronously,
     * so it must not run on the main thread. The response is ignored and any exception is
     * swallowed.
     */
    public static void signOutDevice(String udid) {
        try {
            long ts = System.currentTimeMillis();
            String json = "{\"notice_enable\":false,\"ts\":" + ts + "}";
            String clientId = MailApp.getInstance().getClientId();
            String cid = TextHelper.INSTANCE.hmacSha1Hex(udid + json, clientId);
            String scs = MailApp.getInstance().getClientSecret();
            FreeMailApiClient.getInstance().getMailApi().requestSignOutDeviceByUdid(scs,udid,ts,cid,"HEADER_DEVICE_ID_UN_INTERCEPTOR").execute();
        } catch (Exception ignored) {

        }
    }

    /**
     * @return Retrofit service for the mail API
     */
    public final SinaMailAPI getMailApi() {
        if (mailApi == null) {

            //Use lenient gson to parse json string to java object
            Gson gson = new GsonBuilder()
                    .setLenient()
                    .create();

            Retrofit.Builder builder = new Retrofit.Builder();

            //Set basic URL
            builder.baseUrl(FMApiManager.getBaseUrl());

            //Set the user-defined HttpClient
            if (client == null) {
                client = FMApiManager.httpClientLazy.getValue();
            }
            builder.client(client);

            //Add Gson convertor for return body
            builder.addConverterFactory(SMGsonConverterFactory.create(gson));

            //Create Retrofit interface
            mailApi = builder.build().create(SinaMailAPI.class);
        }
        return mailApi;
    }

    /**
     * @return Retrofit service for upload api
     */
    public final SinaMailUploadApi getUploadApi() {
        if (uploadApi == null) {

            //Use lenient gson to parse json string to java object
            Gson gson = new GsonBuilder().setLenient().create();

            //Create retrofit builder
            Retrofit.Builder builder = new Retrofit.Builder();

            //Set basic URL
            builder.baseUrl(FMApiManager.getBaseUrl());

            //Set the user-defined HttpClient
            if (uploadClient == null) {
             uploadClient = FMApiManager.uploadHttpClientLazy.getValue();
            }
            builder.client(uploadClient);

            //Add Gson converter for return object body
            builder.addConverterFactory(SMGsonConverterFactory.create(gson));


            //Create Retrofit interface
            uploadApi = builder.build().create(SinaMailUploadApi.class);
        }

        return uploadApi;
    }


    /**
     * Returns the stored device id, or registers this device with the server to obtain one
     */
    public final synchronized SinaMailDeviceID getDeviceId() throws Exception {

        // A non-empty stored id returns at once, so the network is used only while the preference
        // is empty. The method is synchronized, so callers that arrive together cannot both
        // register.
        PushSettingsManager pushType = PushSettingsManager.getInstance();
        String deviceId = pushType.getStringPref("commonCategory", "deviceIdKey");
        if (!TextUtils.isEmpty(deviceId)) {
            SinaMailDeviceID sinaMailDeviceID = new SinaMailDeviceID();
            sinaMailDeviceID.setDeviceId(deviceId);
            return sinaMailDeviceID;
        }

        SMSetupSettings smSetupSettings = new SMSetupSettings();
        String udid = DeviceId.INSTANCE.getUniqueId(MailApp.getInstance());
        // The random fallback differs on each call, so a device without a unique id registers with
        // a new udid every time this path runs.
        if (udid == null) {
            udid = UUID.randomUUID().toString();
        }
        String json = smSetupSettings.encodeRegistDevice(udid);

        List<?> allAccounts = AccountProxy.getService().getAllAccounts();
        if (allAccounts == null || allAccounts.size() == 0){
            signOutDevice(udid);
        }

        String cs = MailApp.getInstance().getClientSecret();
        String cid = TextHelper.INSTANCE.hmacSha1Hex(json, MailApp.getInstance().getClientId());
        Response<FreeMailResponse<SinaMailDeviceID>> response = getMailApi().requestRegisterDevice(json, cs, cid, "HEADER_DEVICE_ID_UN_INTERCEPTOR").execute();
        // A successful HTTP status can still carry a non-zero r, which becomes an SMException.
        // Only r == 0 stores the id, so after a failure the next call tries registration again.
        if (response.isSuccessful()) {
            SinaMailDeviceID data = response.body().getD();
            int r = response.body().getR();
            if (r != 0) {
                throw SMException.generateException(r, response.body().getErrorMsg(), true);
            } else {
                PushSettingsManager.getInstance().putPreference("commonCategory", "deviceIdKey", data.getDeviceId());
            }
            return data;
        } else {
            // On an HTTP error the body must be JSON with an integer r and a string d. Otherwise
            // JSONObject throws, and that exception propagates instead of an SMException.
            String string = response.errorBody().string();
            JSONObject errorBody = new JSONObject(string);
            int code = errorBody.getInt("r");
            String d = errorBody.getString("d");
            throw SMException.generateException(code, d, true);
        }
    }
}
