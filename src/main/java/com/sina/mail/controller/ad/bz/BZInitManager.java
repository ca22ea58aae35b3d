package com.sina.mail.controller.ad.bz;

import android.content.Context;
import android.text.TextUtils;

import com.beizi.fusion.BeiZis;
import com.beizi.fusion.model.AdSpacesBean;
import com.google.gson.Gson;
import com.meishu.sdk.core.utils.LogUtil;

import org.json.JSONObject;

import java.lang.reflect.Field;

/**
 * Starts the BeiZi SDK once for the Meishu custom adapters, and reads a loaded ad's bid and response
 * data out of the SDK's objects (by field, as the SDK keeps them private) to report them.
 */
public class BZInitManager {
    private static final String TAG = "BZInitManager";
    private static final BZInitManager INSTANCE = new BZInitManager();
    private String initedAppId;

    public static BZInitManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initSdk(Context context, String appId, InitCallback callback) {
        if (TextUtils.isEmpty(appId)) {
            callback.onError(-1, "empty app id");
            return;
        }
        if (!appId.equals(initedAppId)) {
            BeiZis.init(context.getApplicationContext(), appId);
            initedAppId = appId;
        }
        callback.onSuccess();
    }

    /**
     * The value of the first of the fields named that owner declares, if it is of the given type;
     * null when obj is null or no such field holds one.
     */
    @SuppressWarnings("unchecked")
    public static <T> T _f(Object obj, Class<?> owner, Class<T> type, String... names) {
        if (obj == null) {
            return null;
        }
        for (String name : names) {
            try {
                Field field = owner.getDeclaredField(name);
                field.setAccessible(true);
                Object value = field.get(obj);
                if (type.isInstance(value)) {
                    return (T) value;
                }
            } catch (ReflectiveOperationException ignored) {
            }
        }
        return null;
    }

    /** Puts the bidding buyer of the ad into the report. */
    public static void _bb(JSONObject json, AdSpacesBean.BuyerBean buyer) throws Exception {
        if (buyer != null) {
            json.put("buyer", new JSONObject(new Gson().toJson(buyer)));
        }
    }

    /** Puts the server's response to the ad request into the report. */
    public static void _sr(JSONObject json, Object serverResponse) throws Exception {
        if (serverResponse != null) {
            json.put("response", new JSONObject(new Gson().toJson(serverResponse)));
        }
    }

    /** Reports the collected data of one ad request, with the app id and the request's id. */
    public void _r(JSONObject json, String appId, String reqId) throws Exception {
        json.put("appId", appId);
        json.put("reqId", reqId);
        LogUtil.d(TAG, json.toString());
    }

    public interface InitCallback {
        void onSuccess();

        void onError(int code, String msg);
    }
}
