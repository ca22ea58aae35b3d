/*
 * Initializes EvvitraSDk for the adapters and reports the outcome through InitCallback. initSDK
 * posts its work as a Runnable to the shared EvvitraHandlerUtils handler, so callbacks from that
 * Runnable run later on the handler's thread. The Runnable checks mIsInit, then validates the
 * context, app_id, the app key from custom_ext and the Application, in that order. It then builds
 * the SDK config with a new PrivateControllerImpl, calls init and sets mIsInit.
 */
package cn.alrarix.ad.ms.adapter;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.text.TextUtils;

import cn.evvitra.ad.inland.base.util.EvvitraHandlerUtils;
import cn.evvitra.ad.inland.base.util.init.EvvitraPrivateController;
import cn.evvitra.ad.inland.base.util.init.EvvitraSdkConfig;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;
import cn.evvitra.ad.inland.core.init.EvvitraSDk;

import com.google.gson.Gson;
import com.meishu.sdk.core.AdSdk;

import java.util.HashMap;

/**
 * Process-wide singleton that initializes EvvitraSDk once and answers every later initSDK call with
 * success.
 */
public class MenMsInitManager {

    /**
     * Set to true only after EvvitraSDk.init returns. A failed attempt leaves it false, so the next
     * call tries again.
     */
    private volatile boolean mIsInit;

    /**
     * Controller passed to EvvitraSdkConfig. It is created only after all checks pass, right
     * before EvvitraSDk.init.
     */
    private EvvitraPrivateController mCreatePrivateController;

    private MenMsInitManager() {
    }

    private static volatile MenMsInitManager sInstance;

    /**
     * Double-checked locking. The volatile field lets the unlocked first check see a fully built
     * instance, and the locked second check stops two threads from each creating one.
     */
    public static MenMsInitManager getInstance() {
        if (sInstance == null) {
            synchronized (MenMsInitManager.class) {
                if (sInstance == null) {
                    sInstance = new MenMsInitManager();
                }
            }
        }
        return sInstance;
    }

    public String getNetworkName() {
        return "MTA";
    }

    /**
     * Returns an empty string when the version lookup throws.
     */
    public String getNetworkVersion() {
        try {
            LogEvvitra.e("MenMsInitManager.getSdkVersion()=" + EvvitraSDk.getSdkVersionName());
            return EvvitraSDk.getSdkVersionName();
        } catch (Throwable ignore) {
        }
        return "";
    }

    /**
     * synchronized only covers posting the Runnable. The mIsInit check and the init run later on
     * the handler, which runs posted messages one at a time, so a second queued call already sees
     * mIsInit true.
     */
    public synchronized void initSDK(final Context context, final String app_id, final String custom_ext,
                                     final InitCallback callback) {
        try {
            EvvitraHandlerUtils.HandlerInstant.handler.post(new Runnable() {
                @Override
                public void run() {
                    LogEvvitra.e("MenMsInitManager evvitra oaid=" + AdSdk.getLocalOaid());
                    if (!mIsInit) {
                        String app_key = "";
                        try {
                            // E.g. custom_ext {"app_android_key":"k1"} gives app_key "k1". A null
                            // custom_ext makes Gson return null. A numeric value such as 123
                            // parses as a Double, and the String cast then throws. Both cases
                            // leave app_key empty, which later fails with "app_key is null".
                            HashMap<String, Object> map = new Gson().fromJson(custom_ext, new MapTypeToken().getType());
                            if (map != null && map.containsKey("app_android_key")) {
                                app_key = (String) map.get("app_android_key");
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        boolean enableDebug = AdSdk.adConfig().enableDebug();
                        // The checks stop at the first failure, e.g. a null context with an empty
                        // app_id reports only "context is null". None of them set mIsInit, so a
                        // later call retries.
                        if (context == null) {
                            if (callback != null) {
                                callback.onInitFail("context is null");
                            }
                            return;
                        }
                        if (TextUtils.isEmpty(app_id)) {
                            if (callback != null) {
                                callback.onInitFail("app_id is null");
                            }
                            return;
                        }
                        if (TextUtils.isEmpty(app_key)) {
                            if (callback != null) {
                                callback.onInitFail("app_key is null");
                            }
                            return;
                        }
                        // Only an Application, Service or Activity yields the Application. Any
                        // other Context, such as a plain ContextWrapper, fails with "application
                        // is null".
                        Application application = null;
                        if (context instanceof Application) {
                            application = (Application) context;
                        } else if (context instanceof Service) {
                            application = ((Service) context).getApplication();
                        } else if (context instanceof Activity) {
                            application = ((Activity) context).getApplication();
                        }
                        if (application == null) {
                            if (callback != null) {
                                callback.onInitFail("application is null");
                            }
                            return;
                        }
                        mCreatePrivateController = new PrivateControllerImpl();
                        // 初始化sdk，设置相关参数,参见Builder类设置具体参数
                        EvvitraSDk.init(
                                application,
                                new EvvitraSdkConfig.Builder()
                                        .setAppId(app_id)
                                        .setAppKey(app_key)
                                        .setEnableLog(enableDebug)
                                        .setPrivateController(mCreatePrivateController)
                                        .build()
                        );
                        LogEvvitra.e("MenMsInitManager app_id=" + app_id + " app_key=" + "***"
                                + " AdSdk.isTestMode=" + AdSdk.isTestMode + "" + AdSdk.adConfig().enableDebug());
                        LogEvvitra.e("MenMsInitManager evvitra is  Init success");
                        mIsInit = true;
                        if (callback != null) {
                            callback.onInitSuccess();
                        }
                    } else {
                        // Later calls skip every check, so they report success even with a null
                        // context or a different app_id.
                        LogEvvitra.e("MenMsInitManager evvitra is already Init");
                        if (callback != null) {
                            callback.onInitSuccess();
                        }
                    }
                }
            });
        } catch (Throwable e) {
            // Reached only if posting itself throws. A Throwable inside run() happens later and is
            // not caught here.
            LogEvvitra.e("MenMsInitManager initSDK Throwable=" + e.getMessage());
            e.printStackTrace();
            if (callback != null) {
                callback.onInitFail(e.getMessage());
            }
        }
    }

    /**
     * Callbacks run on the handler thread from the posted Runnable. The exception is onInitFail
     * after a failed post, which runs on the caller's thread.
     */
    public interface InitCallback {
        void onInitSuccess();

        void onInitFail(final String err);
    }
}
