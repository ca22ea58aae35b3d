/*
 * Fetches the device OAID, VAID and AAID through the MDID SDK on a background pool and caches them
 * in memory and in SharedPreferences. init must run first, because it supplies the context that
 * SPManager and the delegate use and the debug flag that OAIDLogUtil checks. initOaid checks the
 * allow flag and the API level, then initOAID submits a task that builds an OAIDDelegate whose
 * callback ends in setIds. The getters return the in-memory value and fall back to the stored one
 * only while the field is still null.
 */
package com.pelravik.mediationsdk.adapter.oaid;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.pelravik.mediationsdk.adapter.oaid.listener.OnGetIdCallback;
import com.pelravik.mediationsdk.adapter.oaid.util.OAIDLogUtil;
import com.pelravik.mediationsdk.adapter.oaid.util.OAIDUtil;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class OAIDManager {
    public boolean oaidAllowed;
    public Context context;
    public String oaid;
    public String vaid;
    public String aaid;
    public boolean debug;
    /**
     * Runs at most 10 threads with a queue of 16. When both are full, the oldest queued task is
     * dropped to make room for the new one, and idle threads above the core 2 end after 20
     * seconds.
     */
    public final ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 10, 20, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(16), new ThreadPoolExecutor.DiscardOldestPolicy());

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    public volatile static OAIDManager instance;

    public static OAIDManager getInstance() {
        if (instance == null) {
            synchronized (OAIDManager.class) {
                if (instance == null) {
                    instance = new OAIDManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context, boolean oaidAllowed) {
        // Reuses the current debug flag, which stays false until the three-argument init sets it.
        init(context, oaidAllowed, debug);
    }
    public void init(Context context, boolean oaidAllowed, boolean debug) {
        this.context = context;
        this.oaidAllowed = oaidAllowed;
        this.debug = debug;
    }


    public Context getContext() {
        return context;
    }
    public boolean isDebug() {
        return debug;
    }



    /**
     * Fetches only when allowed and on API 26 (Android 8.0) or later. Otherwise the getters return
     * only previously persisted values, and getOAID none while OAID is disallowed.
     */
    public void initOaid() {
        if (!oaidAllowed) {
            OAIDLogUtil.d("Oaid同步获取失败 : 不允许SDK使用oaid信息，不进行oaid初始化");
            return;
        }
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            OAIDLogUtil.d("OAID同步获取失败 : 8.0以下系统无法获取OAID");
            return;
        }
        initOAID();
    }

    public void initOAID() {
        // When OAIDUtil.isImportOAID reports false, this throws instead of returning, so the
        // RuntimeException reaches whoever called initOaid.
        if (OAIDUtil.isImportOAID()) {
            OAIDLogUtil.d("调用工信部OAID SDK获取OAID");
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // The delegate is built inside the task, so context is read when the task
                    // runs, not when it is submitted.
                    OAIDDelegate oaidDelegate = new OAIDDelegate(context);
                    oaidDelegate.callback = new OnGetIdCallback() {
                        @Override
                        public void onIdGetSuccess(String oaid, String vaid, String aaid) {
                            setIds(oaid, vaid, aaid);
                        }
                    };
                    initOAID(oaidDelegate);
                }
            });
        } else {
            throw new RuntimeException("code : -10005, error: OAID必须集成, 如已经集成请检查混淆是否正确");
        }
    }

    private void initOAID(OAIDDelegate oaidDelegate) {
        try {
            // If InitSdk throws, ret stays 0, which matches none of the codes below, so nothing is
            // logged.
            int ret = 0;
            try {
                ret = MdidSdkHelper.InitSdk(oaidDelegate.context, true, new OAIDIdentifierListener(oaidDelegate));
            } catch (Throwable ignored) {
                // 初始化异常时按未知返回码处理
            }
            String tip = "";
            // Each listed return code maps to a message. Any other value leaves tip empty, and no
            // log line is written.
            if (ret == 1008612) {
                tip = "不支持的设备";
            } else if (ret == 1008613) {
                tip = "加载配置文件出错";
            } else if (ret == 1008611) {
                tip = "不支持的设备厂商";
            } else if (ret == 1008614) {
                tip = "获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程";
            } else if (ret == 1008615) {
                tip = "反射调用出错";
            }
            if (!TextUtils.isEmpty(tip)) {
                OAIDLogUtil.d("Oaid同步获取失败 : " + tip);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Runs on whatever thread the SDK uses for its callback. A null or empty ID sets the field to
     * "" and leaves the stored value as it was. Because "" is not null, later getters return ""
     * rather than reloading the old stored ID.
     */
    private void setIds(String oaid, String vaid, String aaid) {
        if (!TextUtils.isEmpty(oaid)) {
            this.oaid = oaid;
            SPManager.getInstance().putString("oaid", "SP_RF_AD_OAID", oaid);
        } else {
            this.oaid = "";
        }
        if (!TextUtils.isEmpty(vaid)) {
            this.vaid = vaid;
            SPManager.getInstance().putString("vaid", "SP_RF_AD_VAID", vaid);
        } else {
            this.vaid = "";
        }
        if (!TextUtils.isEmpty(aaid)) {
            this.aaid = aaid;
            SPManager.getInstance().putString("aaid", "SP_RF_AD_AAID", aaid);
        } else {
            this.aaid = "";
        }
    }


    public String getOAID() {
        return getOAID(oaidAllowed);
    }


    /**
     * When OAID is disallowed, this returns "" without touching the cache. Otherwise a null field
     * is filled from storage. If storage has no entry or no context yet, the field stays null and
     * the next call reads storage again.
     */
    public String getOAID(boolean oaidAllowed) {
        if (!oaidAllowed) {
            return "";
        }
        if (oaid == null) {
            oaid = SPManager.getInstance().getString("oaid", "SP_RF_AD_OAID");
        }
        return oaid;
    }

    /**
     * Unlike getOAID, no allow flag is checked, so a stored VAID is returned even while OAID is
     * disallowed.
     */
    public String getVAID() {
        if (vaid == null) {
            vaid = SPManager.getInstance().getString("vaid", "SP_RF_AD_VAID");
        }
        return vaid;
    }

    public String getAAID() {
        if (aaid == null) {
            aaid = SPManager.getInstance().getString("aaid", "SP_RF_AD_AAID");
        }
        return aaid;
    }

    public void setCertPath(String certPath) {
    }
}
