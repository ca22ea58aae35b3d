/*
 * Receives the result of a platform SDK initialization and, on success, starts that platform's ad
 * load through the stored AdLoader. The constructor captures the adapter, config, loader, callback
 * holder and platform slot id, and onSuccess later reads them all from the handler's thread.
 * Failure does nothing, so no load starts and the callback is not told.
 */
package cn.evvitra.ad.inland.core;

import cn.evvitra.ad.inland.base.adapter.BaseAdAdapter;
import cn.evvitra.ad.inland.base.init.EvvitraMediaInitCallback;
import cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig;
import cn.evvitra.ad.inland.base.util.EvvitraHandlerUtils;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;

/**
 * 说明：平台广告初始化回调
 */
public final class AdapterInitCallback implements EvvitraMediaInitCallback {
    //监听
    public final AccountSimpleItemHolder callback;
    //配置
    public final EvvitraAdapterADConfig adConfig;
    //平台适配器
    public final BaseAdAdapter adapter;
    //平台广告位id
    public final String adSlotId;
    //广告引擎
    public final AdLoader loader;

    /**
     * All five values are final and are fixed here for the later onSuccess call; any of them may
     * be null.
     */
    public AdapterInitCallback(BaseAdAdapter adapter, EvvitraAdapterADConfig adConfig, AdLoader loader, AccountSimpleItemHolder callback, String adSlotId) {
        this.loader = loader;
        this.adapter = adapter;
        this.callback = callback;
        this.adConfig = adConfig;
        this.adSlotId = adSlotId;
    }

    @Override
    public final void onSuccess() {
        // The load is posted through EvvitraHandlerUtils, not run on the thread that reported init
        // success.
        EvvitraHandlerUtils.instant().post(new Runnable() {
            @Override
            public final void run() {
                try {
                    // If the adapter, callback or config is null, the Runnable ends without
                    // loading and without calling the callback.
                    if (adapter != null && callback != null) {
                        if (adConfig != null) {
                            // Passes the loader's own host field together with the captured
                            // adapter, slot id, callback and config.
                            loader.loadAdapterAd(loader.host, adapter, adSlotId, callback, adConfig);
                        }
                    }
                } catch (Throwable e) {
                    // Any Throwable from the load is reported to EvvitraSDkManager and does not
                    // propagate out of the Runnable.
                    EvvitraSDkManager.getInstance().upLoadCatchException(e);
                }
            }
        });
    }

    @Override
    public final void onFail(String error) {

    }
}
