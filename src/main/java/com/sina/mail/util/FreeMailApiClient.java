/*
 * Holds a lazily built Retrofit FreeMailAPI behind a double-checked singleton, plus a sign helper.
 * getInstance creates the single client with its logger set. getApi builds the service on its
 * first call from FMApiManager's base URL, a lenient Gson converter and an OkHttp client, then
 * returns the cached service on later calls.
 */
package com.sina.mail.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sina.mail.fmcore.rest.FMApiManager;
import com.sina.mail.model.dao.http.FreeMailAPI;
import com.sina.mail.model.dao.http.SMGsonConverterFactory;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class FreeMailApiClient extends BaseMailRepository {

    public static String sign(String did, String uid) throws Exception {
        // Joins did and uid with a colon and RSA-encrypts the result under the embedded public key
        // through RsaCrypto.
        String s = did + ":" + uid;
        return RsaCrypto.encrypt(RsaCrypto.parsePublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCr6uxto9ld75P2oiV/DD51yr080zz7JMY4W+s2GE6gKtGOxwdFju+s4HNRQKPCh70Vt7tkovNIVt0/3Zyl9r7fgGDJGbssur1xJB1Xi/9zNY0mk5StBloaZbNbW+7ZbQh9AE1lY8LsqWqvn7PLZKMTWXFc0nDoCU9IERZDM9cizQIDAQAB"), s);
    }

    /*
     * 单例
     */
    public static volatile FreeMailApiClient instance;

    public static FreeMailApiClient getInstance() {
        if (instance == null) {
            synchronized (FreeMailApiClient.class) {
                if (instance == null) {
                    FreeMailApiClient created = new FreeMailApiClient();
                    created.logger = new LogicLogger("FMAPI-");
                    // The logger is set before the volatile write publishes the instance, so other
                    // threads never see an instance without a logger.
                    instance = created;
                }
            }
        }
        return instance;
    }

    public FreeMailAPI api;

    public final FreeMailAPI getApi() {
        if (api ==null) {
            Gson gson = new GsonBuilder().setLenient().create();

            Retrofit.Builder builder = new Retrofit.Builder();

            // The base URL is read only when the service is first built; later calls reuse the
            // cached api whatever FMApiManager returns by then.
            final String url = FMApiManager.getBaseUrl();

            builder.baseUrl(url);
            if (client == null) {
                client = FMApiManager.clientLazy.getValue();
            }
            builder.client(client);

            builder.addConverterFactory(SMGsonConverterFactory.create(gson));

            Retrofit retrofit = builder.build();
            api = retrofit.create(FreeMailAPI.class);
        }

        return api;
    }
}
