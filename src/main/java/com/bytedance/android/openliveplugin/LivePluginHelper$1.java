/*
 * Runnable that carries the arguments for starting the live plugin. When run, it adds the caller's
 * callback as a LivePluginHelper init listener, adds a background-logging extra to the builder
 * when the helper's flag is set, and then calls LiveReflectFacade.initLiveInPlugin.
 */
package com.bytedance.android.openliveplugin;

import android.app.Application;

import androidx.appcompat.widget.l_2;

import com.bytedance.android.live.base.api.ILiveHostContextParam;
import com.bytedance.android.live.base.api.ILiveInitCallback;

import java.util.HashMap;

class LivePluginHelper$1 implements Runnable {
    public LivePluginHelper$1(ILiveInitCallback initCallback,ILiveHostContextParam.Builder param,Application context,String appId,boolean innerLive) {
        this.liveInitCallback = initCallback;
        this.builder = param;
        this.context = context;
        this.appId = appId;
        this.runInLiveProcess = innerLive;
    }
    final ILiveInitCallback liveInitCallback;
    final ILiveHostContextParam.Builder builder;
    final Application context;
    final String appId;
    final boolean runInLiveProcess;
    public void run() {
        LivePluginHelper.addInitListener(this.liveInitCallback);
        // The extra is added only when this flag is on; otherwise the builder is passed on
        // unchanged.
        if(LivePluginHelper.getStopAppLogOnEnterBackground()) {
            HashMap hashMap = l_2.k("stop_applog_on_background","1");
            builder.addHostInitExtra(hashMap);
        }

        // The shared LivePluginHelper callback is passed here rather than the caller's own
        // callback.
        LiveReflectFacade.initLiveInPlugin(this.context,this.appId,builder,
                this.runInLiveProcess,LivePluginHelper.LiveInitCallback.INSTANCE);

    }
}
