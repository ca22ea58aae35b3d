/*
 * Gives mail clients two lazily built OkHttp clients, a Retrofit mail API and signed device calls.
 * getMailApi builds its Retrofit instance on getHttpClient. The client, longResponseClient and
 * mailApi fields cache the first object built. Each one keeps the logger, base URL and settings it
 * found then, so later changes to them have no effect. getDeviceId returns the stored device id if
 * one exists. Otherwise it signs a registration payload with an HMAC-SHA1 keyed by the app key,
 * sends it, and stores the id returned. If there are no accounts, it first calls signOutDevice for
 * the same udid.
 */
package app.mail.net;

import com.sina.mail.fmcore.rest.FMApiManager;

import android.text.TextUtils;

import com.sina.lib.common.rest.interceptor.HttpLoggingInterceptor;
import com.sina.mail.MailApp;
import com.sina.mail.model.dao.GDAccount;
import com.sina.mail.model.dao.http.SMGsonConverterFactory;
import com.sina.mail.model.dao.http.SinaMailAPI;
import com.sina.mail.model.dao.http.UserAgentInterceptor;
import com.sina.mail.model.dvo.SMException;
import com.sina.mail.model.dvo.SMSetupSettings;
import com.sina.mail.model.dvo.gson.FreeMailResponse;
import com.sina.mail.model.dvo.gson.SinaMailDeviceID;

import app.account.AccountManager;
import app.account.SettingsMenuBuilder;
import app.util.DeviceId;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.Retrofit;

public abstract class BaseMailClient {
    /**
     * http请求客户端
     */
    public OkHttpClient client = null;

    /**
     * http请求客户端，带Response body 日志信息
     */
    public OkHttpClient longResponseClient = null;

    /**
     * Cached by getMailApi; stays null until the first call.
     */
    public SinaMailAPI mailApi = null;

    /**
     * Passed to the logging interceptors when each client is first built; assigning it afterwards
     * does not reach clients already cached.
     */
    public LogicLogger logger = null;


    /**
     * 注销用户设备(通过udid注销设备)
     *
     * @param udid 登出udid
     * @return 请求的响应，出错时为null
     */
    public final Response<FreeMailResponse<Object>> signOutDevice(String udid) {
        try {
            // The same millisecond timestamp goes into the signed text and into the request, so
            // both must use this one value.
            long currentTime = System.currentTimeMillis();

            StringBuilder boby = new StringBuilder().append("{\"notice_enable\":").append(false).append(",\"ts\":").append(currentTime).append("}");
            String key = MailApp.getInstance().getAppKey();
            // Signed text is the udid followed by the JSON body, e.g. udid "abc" and ts 1000 give
            // abc{"notice_enable":false,"ts":1000}.
            String base = udid + boby;
            String hmacSha1Str = "";
            Mac mac = Mac.getInstance("HmacSHA1");
            SecretKeySpec secret = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1");
            mac.init(secret);
            byte[] digest = mac.doFinal(base.getBytes(StandardCharsets.UTF_8));
            // %02x on a byte prints its unsigned value, so byte -1 becomes "ff", and a 20-byte
            // SHA-1 digest becomes 40 lowercase hex characters.
            for (byte b : digest) {
                hmacSha1Str += String.format("%02x", b);
            }

            String appId = MailApp.getInstance().getAppId();
            // Goes through FreeMailService's API instance rather than this object's getMailApi, so
            // it uses that instance's client and base URL.
            return FreeMailService.getInstance().getMailApi().requestSignOutDeviceByUdid(appId, udid, currentTime, hmacSha1Str, "HEADER_DEVICE_ID_UN_INTERCEPTOR").execute();
        } catch (Exception e) {
            // 出错时返回null
        }
        // Reached when anything above throws, including key, signing and network failures.
        return null;
    }

    /**
     * 获取通用 OkHttp 请求客户端
     */
    public OkHttpClient getHttpClient() {
        if (client == null) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(logger);
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
            builder.connectTimeout(20L, TimeUnit.SECONDS);
            builder.readTimeout(20L, TimeUnit.SECONDS);
            builder.writeTimeout(20L, TimeUnit.SECONDS);
            // Application interceptors run in the order added, so the logger sees the request as
            // UserAgentInterceptor leaves it.
            builder.addInterceptor(new UserAgentInterceptor());
            builder.addInterceptor(loggingInterceptor);
            client = builder.build();
        }
        return client;
    }

    /**
     * 获取 OkHttp 请求客户端，带 Response body 日志信息
     */
    public OkHttpClient getResponseBodyClient() {
        if (longResponseClient == null) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(logger);
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.RESPONSE_BODY);
            OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
            // Longer 30-second timeouts than the 20 seconds of getHttpClient, paired with
            // RESPONSE_BODY logging.
            builder.connectTimeout(30L, TimeUnit.SECONDS);
            builder.readTimeout(30L, TimeUnit.SECONDS);
            builder.writeTimeout(30L, TimeUnit.SECONDS);
            builder.addInterceptor(new UserAgentInterceptor());
            builder.addInterceptor(loggingInterceptor);
            longResponseClient = builder.build();
        }
        return longResponseClient;
    }

    public SinaMailAPI getMailApi() {
        if (mailApi == null) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            // Lenient parsing lets Gson accept slightly malformed JSON from the server instead of
            // failing.
            gsonBuilder.setLenient();
            Gson gson = gsonBuilder.create();

            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            // The base URL is read only on this first build; later changes need mailApi reset to
            // null.
            retrofitBuilder.baseUrl(FMApiManager.getBaseUrl());
            retrofitBuilder.client(getHttpClient());
            retrofitBuilder.addConverterFactory(SMGsonConverterFactory.create(gson));

            mailApi = retrofitBuilder.build().create(SinaMailAPI.class);

        }
        return mailApi;
    }

    /**
     * 获取deviceId
     */
    public final synchronized SinaMailDeviceID getDeviceId() throws Exception {
        // A non-empty stored id short-circuits registration; null or empty falls through to the
        // server call.
        String deviceId = SettingsMenuBuilder.getInstance().getStringPref("commonCategory", "deviceIdKey");
        if (!TextUtils.isEmpty(deviceId)) {
            SinaMailDeviceID sinaMailDeviceID = new SinaMailDeviceID();
            sinaMailDeviceID.setDeviceId(deviceId);
            return sinaMailDeviceID;
        }
        SMSetupSettings smSetupSettings = new SMSetupSettings();

        String udid = DeviceId.INSTANCE.getUniqueId(MailApp.getInstance());
        String base = smSetupSettings.encodeRegistDevice(udid);

        //判断账号数量
        AccountManager accountManager = AccountManager.getInstance();
        List<GDAccount> allAccounts = accountManager.getAllAccounts();
        // Sign-out runs only with a null or empty account list, and its result is ignored;
        // registration proceeds either way.
        if (allAccounts == null || allAccounts.size() == 0) {
            signOutDevice(udid);
        }

        String appId = MailApp.getInstance().getAppId();
        String appKey = MailApp.getInstance().getAppKey();
        String hmacSha1Str = "";
        Mac mac = Mac.getInstance("HmacSHA1");
        SecretKeySpec secret = new SecretKeySpec(appKey.getBytes(StandardCharsets.UTF_8), "HmacSHA1");
        mac.init(secret);
        byte[] digest = mac.doFinal(base.getBytes(StandardCharsets.UTF_8));
        for (byte b : digest) {
            hmacSha1Str += String.format("%02x", b);
        }
        // Signs the encoded payload with the app key, using the same HMAC and hex steps as
        // signOutDevice.
        Response<FreeMailResponse<SinaMailDeviceID>> response = getMailApi().requestRegisterDevice(base, appId, hmacSha1Str, "HEADER_DEVICE_ID_UN_INTERCEPTOR").execute();
        // A non-2xx reply is read as JSON with an int "r" code and a "d" message, then rethrown as
        // an SMException.
        if (!response.isSuccessful()) {
            JSONObject errorJson = new JSONObject(response.errorBody().string());
            int r = errorJson.getInt("r");
            String errorMessage = errorJson.getString("d");
            throw SMException.generateException(r, errorMessage, true);
        }
        FreeMailResponse<SinaMailDeviceID> fmResponse = response.body();
        // A 2xx reply can still carry a nonzero "r", which is treated as failure too.
        if (fmResponse.getR() != 0) {
            throw SMException.generateException(fmResponse.getR(), fmResponse.getErrorMsg(), true);
        }
        SinaMailDeviceID result = fmResponse.getD();
        // Persisting the id makes the next call return early at the stored-preference check.
        SettingsMenuBuilder.getInstance().putPref("commonCategory", "deviceIdKey", result.getDeviceId());
        return result;
    }

}
