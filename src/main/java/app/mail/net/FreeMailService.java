/*
 * A shared client for the mail service's HTTP API, built on Retrofit and OkHttp with a lenient
 * Gson converter. fetchToken resolves an access token in three stages. First it asks an
 * FMAuthorizer profile from MailCore, then it reuses an unexpired token cached in per-account
 * preferences, and last it calls the auth endpoint with RSA-encrypted credentials. A token fetched
 * over the network is written back to those preferences with an absolute expiry time in seconds.
 * getFreeMailApi and getUploadAttsApi build their Retrofit services once and keep them, using HTTP
 * clients inherited from BaseMailClient. createProgressApi builds a new client and service on
 * every call.
 */
package app.mail.net;

import com.sina.mail.util.RsaCrypto;
import com.sina.mail.fmcore.rest.FMApiManager;
import com.sina.mail.core.MailCore;
import com.sina.mail.fmcore.FMAuthorizer;

import android.text.TextUtils;

import app.account.SettingsMenuBuilder;
import app.util.helpers.StringHelper;

import com.sina.lib.common.rest.interceptor.HttpLoggingInterceptor;
import com.sina.mail.MailApp;
import com.sina.mail.model.dao.http.DownloadProgressInterceptor;
import com.sina.mail.model.dao.http.FreeMailAPI;
import com.sina.mail.model.dao.http.FreeMailUploadAttsAPI;
import com.sina.mail.model.dao.http.ProgressListener;
import com.sina.mail.model.dao.http.SMGsonConverterFactory;
import com.sina.mail.model.dao.http.UserAgentInterceptor;
import com.sina.mail.model.dvo.SMException;
import com.sina.mail.model.dvo.gson.FMToken;
import com.sina.mail.model.dvo.gson.FreeMailResponse;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.security.interfaces.RSAPublicKey;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONObject;

import okhttp3.OkHttpClient;

import retrofit2.Response;
import retrofit2.Retrofit;

public class FreeMailService extends BaseMailClient {

    /**
     * volatile together with the check inside the lock makes the double-checked creation publish a
     * fully built service.
     */
    public static volatile FreeMailService instance;

    public FreeMailAPI freeMailApi;
    public FreeMailUploadAttsAPI uploadAttsApi;

    public static FreeMailService getInstance() {
        if (instance == null) {
            synchronized (FreeMailService.class) {
                if (instance == null) {
                    // The logger is set before the volatile write to instance, so no thread can
                    // get an instance without its logger.
                    FreeMailService service = new FreeMailService();
                    service.logger = new LogicLogger("FMAPI-");
                    instance = service;
                }
            }
        }
        return instance;
    }

    public String encryptCredentials(String email, String password) throws Exception {

        String plainPayload =
            StringHelper.concatThreeStrings(email, ":", password);

        String keyBase64 =
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCr6uxto9ld75P2oiV/DD51" +
                "yr080zz7JMY4W+s2GE6gKtGOxwdFju+s4HNRQKPCh70Vt7tkovNIVt0/3Zyl" +
                "9r7fgGDJGbssur1xJB1Xi/9zNY0mk5StBloaZbNbW+7ZbQh9AE1lY8LsqWqv" +
                "n7PLZKMTWXFc0nDoCU9IERZDM9cizQIDAQAB";
        RSAPublicKey publicKey = (RSAPublicKey) RsaCrypto.parsePublicKey(keyBase64);
        String encryptedText = RsaCrypto.encrypt(publicKey, plainPayload);
        return encryptedText;
    }

    public FMToken fetchToken(String email, String password, boolean enforceRefresh) throws Exception {

        // MailCore is the account store: an address of the app's own service that it signed in
        // holds its token there.
        if (MailCore.INSTANCE.getProfileByEmail(email) instanceof FMAuthorizer) {
            FMAuthorizer authorizer = (FMAuthorizer) MailCore.INSTANCE.getProfileByEmail(email);
            FMToken token = new FMToken();
            // enforceRefresh chooses between the authorizer's forced refresh and its normal token
            // lookup; no expiry is set on this token.
            token.setAccessToken(enforceRefresh ? authorizer.forceRefreshToken(email) : authorizer.getToken(email));
            return token;
        }

        if(!enforceRefresh) {
            String tokenKey = SettingsMenuBuilder.getInstance().getStringPref(email, "freeMailTokenKey");
            long tokenExpiredTime = SettingsMenuBuilder.getInstance().getLongPref(email, "freeMailTokenExpiredTimeKey", 0);
            // The stored expiry is in epoch seconds, so the current time is converted from
            // milliseconds to match.
            long currentTime = System.currentTimeMillis() / 1000;
            // The cache is used only while the expiry is strictly in the future: with an expiry of
            // 4600, the cached token is reused at second 4599 but refetched at 4600.
            if (!TextUtils.isEmpty(tokenKey) && tokenExpiredTime - currentTime > 0) {
                FMToken token = new FMToken();
                token.setAccessToken(tokenKey);
                // Here expiresIn carries the stored absolute expiry second, not a duration as on
                // the network path.
                token.setExpiresIn(tokenExpiredTime);
                return token;
            }
        }

        // The credentials are encrypted even when the password is empty, giving "email:" as the
        // plaintext for the refresh-style requests below.
        String encryptedDataString = encryptCredentials(email, password);

        retrofit2.Call<FreeMailResponse<FMToken>> callback;
        if(!TextUtils.isEmpty(password)) { // 常规登录, password 用于判断是登录（可提供账号密码）还是刷新（只能提供账号）
            callback = getFreeMailApi().requestAuth(encryptedDataString, MailApp.getInstance().getAppId(), MailApp.getInstance().getCallbackUrl());
        } else { // 微博登录
            String freeMailRefreshToken = SettingsMenuBuilder.getInstance().getStringPref(email, "freeMailWeiboAuthRefreshToken");
            if(!TextUtils.isEmpty(freeMailRefreshToken)) {
                String freeMailAppKey = MailApp.getInstance().getAppKey();
                // This request sends the stored refresh token with grant type "refresh_token",
                // alongside the app key, app ID and callback URL.
                callback = getFreeMailApi().requestWeiBoAuth(encryptedDataString, MailApp.getInstance().getAppId(), MailApp.getInstance().getCallbackUrl(), freeMailAppKey, "refresh_token", freeMailRefreshToken);
            } else {
                // 常规登录
                callback = getFreeMailApi().requestAuth(encryptedDataString, MailApp.getInstance().getAppId(), MailApp.getInstance().getCallbackUrl());
            }
        }
        // execute is synchronous and does network I/O, so on Android this method must not be
        // called on the main thread.
        Response<FreeMailResponse<FMToken>> response = callback.execute();
        if(!response.isSuccessful()) {
            // A non-2xx response is expected to carry a JSON error body with code "r" and message
            // "d"; a body that is not such JSON raises JSONException instead of SMException.
            String errorBody = response.errorBody().string();
            JSONObject errorBodyJSON = new JSONObject(errorBody);
            int returnCode = errorBodyJSON.getInt("r");
            String errorMsg = errorBodyJSON.getString("d");
            SMException e = SMException.generateException(returnCode, errorMsg, false);
            throw e;
        }

        FreeMailResponse<FMToken> fmResp = response.body();
        // An HTTP success can still be an API failure: any non-zero r is turned into an
        // SMException.
        if(fmResp.getR() != 0) {
            SMException e = SMException.generateException(fmResp.getR(), fmResp.getErrorMsg(), false);
            throw e;
        }

        FMToken token = response.body().getD();
        SettingsMenuBuilder.getInstance().putPref(email, "freeMailTokenKey", token.getAccessToken());
        // Expiry is stored as now plus the lifetime in seconds; at second 1000 with expiresIn
        // 3600, the stored value is 4600.
        SettingsMenuBuilder.getInstance().putPref(email, "freeMailTokenExpiredTimeKey", System.currentTimeMillis() / 1000 + token.getExpiresIn());
        return token;
    }

    /**
     * Built on first use with the inherited HTTP client and then reused, so changes to the base
     * URL after the first call do not reach this service.
     */
    public FreeMailAPI getFreeMailApi() {
        if (freeMailApi == null) {
            GsonBuilder gsonBuilder = new GsonBuilder();

            gsonBuilder.setLenient();
            Gson gson = gsonBuilder.create();

            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(FMApiManager.getBaseUrl());
            builder.client(getHttpClient());
            builder.addConverterFactory(SMGsonConverterFactory.create(gson));
            freeMailApi = builder.build().create(FreeMailAPI.class);
        }
        return freeMailApi;
    }


    /**
     * Each call creates its own OkHttp client and Retrofit service around the given listener, so
     * progress callbacks are never shared between callers.
     */
    public FreeMailAPI createProgressApi(ProgressListener l) {

        // A single worker with an unbounded queue runs callbacks of enqueued calls one at a time,
        // in order.
        ThreadPoolExecutor cb = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        // The lone thread exits after 60 seconds idle, so an executor that is dropped does not
        // keep a thread alive.
        cb.allowCoreThreadTimeOut(true);

        OkHttpClient client = null;
        {
            HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(logger);
            logInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

            DownloadProgressInterceptor fileProgressInterceptor = new DownloadProgressInterceptor(l);

            OkHttpClient.Builder build = new OkHttpClient().newBuilder();
            build.connectTimeout(20L, TimeUnit.SECONDS);
            build.readTimeout(20L, TimeUnit.SECONDS);
            build.writeTimeout(20L, TimeUnit.SECONDS);
            // Interceptors run in the order added: the user-agent header is set before logging,
            // and download progress is measured last, closest to the network.
            build.addInterceptor(new UserAgentInterceptor());
            build.addInterceptor(logInterceptor);
            build.addInterceptor(fileProgressInterceptor);
            client = build.build();
        }

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setLenient();
        Gson parser = gsonBuilder.create();
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(FMApiManager.getBaseUrl());
        builder.client(client);
        builder.addConverterFactory(SMGsonConverterFactory.create(parser));
        builder.callbackExecutor(Objects.requireNonNull(cb, "executor == null"));
        return builder.build().create(FreeMailAPI.class);
    }

    /**
     * Same lazy pattern as getFreeMailApi, but built on the inherited response-body client.
     */
    public FreeMailUploadAttsAPI getUploadAttsApi() {
        if (uploadAttsApi == null) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setLenient();
            Gson gson = gsonBuilder.create();
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.client(getResponseBodyClient());
            builder.baseUrl(FMApiManager.getBaseUrl());
            builder.addConverterFactory(SMGsonConverterFactory.create(gson));
            uploadAttsApi = builder.build().create(FreeMailUploadAttsAPI.class);
        }
        return uploadAttsApi;
    }

}
