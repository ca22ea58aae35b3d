/*
 * Wraps a loaded fusion SDK splash ad as a mediation splash ad. On construction it gathers data
 * from SDK objects of types such as AdSpacesBean.BuyerBean and ServerResponse into a JSONObject,
 * which it passes with the app id and request id to BZInitManager.getInstance()._r. The gathering
 * starts from getWorkA, then takes one of three routes chosen by the runtime type of the object
 * that method returns. Every failure along the way is swallowed, so the gathering never throws out
 * of the constructor. showAd later puts the wrapped ad into a container at most once.
 */
package com.sina.mail.controller.ad.bz;

import android.view.ViewGroup;

import com.beizi.ad.internal.f.c_2;
import com.beizi.ad.internal.view.AdViewImpl;
import com.beizi.ad.v2.a.b_2;
import com.beizi.fusion.SplashAd;
import com.beizi.fusion.c.d;
import com.beizi.fusion.model.AdSpacesBean;
import com.meishu.sdk.core.AdSdk;
import com.meishu.sdk.platform.custom.splash.MsCustomSplashAd;
import com.meishu.sdk.platform.custom.splash.MsCustomSplashAdapter;

import org.json.JSONObject;

public class BZSplashAd extends MsCustomSplashAd {
    /**
     * The SDK ad being wrapped; showAd checks it for null before showing it.
     */
    private SplashAd bzSplashAd;
    /**
     * Set by the first showAd call, after which showAd does nothing.
     */
    private boolean showed;

    public BZSplashAd(MsCustomSplashAdapter customSplashAdapter, SplashAd bzSplashAd) {
        super(customSplashAdapter);
        this.bzSplashAd = bzSplashAd;
        String appId = null;
        try {
            // Any exception here leaves appId null, and initAd still runs and reports with a null
            // app id.
            appId = AdSdk.adConfig().appId();//初始化sdk时设置的参数
        } catch (Exception e) {

        }
        initAd(bzSplashAd, appId);
    }

    /**
     * Tries two lookup routes that differ only in the class passed to the first step: one loaded
     * by name, then d.class. A route that throws, including when the named class is absent, is
     * swallowed. The second route runs only when the first gave null, and null is returned when
     * both fail.
     */
    private com.beizi.fusion.work.a_2 getWorkA(SplashAd bzSplashAd) {
        com.beizi.fusion.work.a_2 str = null;
        try {
            Class<?> eClz = Class.forName("com.beizi.fusion.d.e");
            str = BZInitManager._f(BZInitManager._f(bzSplashAd,
                    SplashAd.class, eClz, "a"), eClz, com.beizi.fusion.work.a_2.class, "i");
        } catch (Throwable t2) {
        }

        if (str == null) {
            try {
                Class<?> dClz = d.class;
                str = BZInitManager._f(BZInitManager._f(bzSplashAd,
                        SplashAd.class, dClz, "a"), dClz, com.beizi.fusion.work.a_2.class, "i");
            } catch (Throwable t2) {
            }
        }
        return str;
    }

    /**
     * 通过反射读取广告的竞价与响应信息并上报
     */
    private void initAd(SplashAd bzSplashAd, String appId) {
        try {
            com.beizi.fusion.work.a_2 aClass = getWorkA(bzSplashAd);
            // Without this object nothing is gathered and _r is never called, so no report is
            // made.
            if (aClass == null) {
                return;
            }
            JSONObject jsonObject = new JSONObject();
            // Each step has its own catch, so a failure in one still lets the rest run and the
            // report go out with whatever jsonObject holds.
            try {
                BZInitManager._bb(jsonObject, BZInitManager._f(aClass, com.beizi.fusion.work.a_2.class,
                        AdSpacesBean.BuyerBean.class, "e"));
            } catch (Throwable t2) {
            }
            Class<?> splashClz = ClassHelper.getClassNotCatch("com.beizi.fusion.work.splash.b");
            try {
                // splashClz is null when that class can't be loaded, which sends control to the v2
                // type check instead.
                if (splashClz != null && splashClz.isInstance(aClass)) {
                    // If this or a later class name fails to load, the throw skips the remaining
                    // steps of this block and the report goes on with what jsonObject already
                    // holds.
                    Class<?> splashAClz2 = Class.forName("com.beizi.ad.SplashAd");
                    Object splashAObj = BZInitManager._f(aClass, splashClz, splashAClz2, "w", "v");
                    Class<?> serverResponseClz = Class.forName("com.beizi.ad.internal.network.ServerResponse");
                    // A null result under the SplashAd type makes the code retry the same lookup,
                    // with names w and v, under NewSplashAd.
                    if (splashAObj != null) {//旧版本拼接
                        AdViewImpl impl = BZInitManager._f(splashAObj, splashAClz2, AdViewImpl.class, "a");
                        Object data = BZInitManager._f(impl, AdViewImpl.class, serverResponseClz, "serverResponse");
                        BZInitManager._sr(jsonObject, data);
                    } else {//新版本拼接
                        Class<?> newSplashAdClz = Class.forName("com.beizi.ad.NewSplashAd");
                        Object newSplashAdObj = BZInitManager._f(aClass, splashClz, newSplashAdClz, "w", "v");
                        com.beizi.ad.internal.splash.a_2 splashImpl = BZInitManager._f(newSplashAdObj, newSplashAdClz,
                                com.beizi.ad.internal.splash.a_2.class, "a");
                        Object data = BZInitManager._f(splashImpl, com.beizi.ad.internal.splash.a_2.class,
                                serverResponseClz, "c");
                        BZInitManager._sr(jsonObject, data);
                    }
                } else if (aClass instanceof com.beizi.fusion.work.splash.a_2) {
                    //v2
                    Object v2Ad = BZInitManager._f(aClass, com.beizi.fusion.work.splash.a_2.class,
                            com.beizi.ad.v2.f.a_2.class, "v");
                    Object v2AdData = BZInitManager._f(v2Ad, com.beizi.ad.v2.a.a_2.class, b_2.class, "a");

                    c_2 obj = BZInitManager._f(v2AdData, b_2.class, c_2.class, "c");
                    BZDataAnalysis._sr_V2(jsonObject, obj);
                }
            } catch (Throwable t2) {
            }
            // Runs after every branch, so the report is sent even when jsonObject is still empty.
            BZInitManager.getInstance()._r(jsonObject, appId, getData().getReqId());
        } catch (Throwable t) {
        }
    }

    @Override
    public void showAd(ViewGroup container) {
        if (showed) {
            return;
        }
        // Clears whatever the container holds before the SDK ad is added to it.
        container.removeAllViews();
        if (bzSplashAd != null) {
            bzSplashAd.show(container);
        }
        // Set even when bzSplashAd is null, so a later call still does nothing.
        showed = true;
    }//end of showAd
}
