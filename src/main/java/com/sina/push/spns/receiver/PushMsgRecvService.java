/*
 * Abstract base service that connects to the shared EventDispatcher when push is configured and
 * stops itself otherwise. Each start command checks PushPrefs for an app id, a non-empty gdid and
 * the enabled flag. On success it registers this service as an observer once and starts the
 * dispatcher. onDestroy undoes the registration and releases the dispatcher's receiver.
 */
package com.sina.push.spns.receiver;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.mail.net.CodecUtil;
import app.push.client.Logger;
import app.push.client.PushPrefs;
import app.push.dispatch.EventDispatcher;
import app.push.dispatch.EventObserver;
import app.push.dispatch.ReceiverBase;

/**
 * Push 推送基础服务
 */

public abstract class PushMsgRecvService extends Service implements EventObserver {

    public static final int DEFAULT_START_FLAGS = 0;

    public Context appContext;

    public PushPrefs sdkConfig = null;

    /**
     * Null until the first successful start command, then set to the process-wide
     * EventDispatcher.instance.
     */
    public EventDispatcher pushClient = null;

    @Override
    public void onCreate() {
        CodecUtil.attach(this);
    }

    @Override
    public void onDestroy() {
        Logger.debug("SinaMsgService onDestroy...");
        try {
            if (pushClient != null) {
                Logger.info("PushClient unregister observer" + this);
                // Unregisters before releasing so the shared dispatcher stops notifying this
                // destroyed service. Nulling the receiver leaves the dispatcher without one.
                pushClient.observers.remove(this);
                ReceiverBase receiver = pushClient.receiver;
                if (receiver != null) {
                    receiver.release();
                    pushClient.receiver = null;
                }
            }
            super.onDestroy();
        } catch (Exception e){}
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.debug("SinaMsgService onCreate...");
        try {
            appContext = getApplicationContext();
            sdkConfig = PushPrefs.getInstance(appContext);

            if (sdkConfig.getAppId() != null
                    && !TextUtils.isEmpty(sdkConfig.getGdid())
                    && sdkConfig.isPushServiceEnabled()) {
                // The null check keeps repeated start commands from adding this observer twice,
                // while start() still runs on every command.
                if (pushClient == null) {
                    // 双重检查创建单例
                    if (EventDispatcher.instance == null) {
                        // Locking on the class ensures that concurrent first starts create only
                        // one dispatcher.
                        synchronized (EventDispatcher.class) {
                            if (EventDispatcher.instance == null) {
                                EventDispatcher.instance = new EventDispatcher();
                            }
                        }
                    }
                    pushClient = EventDispatcher.instance;
                    pushClient.observers.add(this);
                }
                pushClient.start(getApplicationContext());
            } else {
                Logger.debug(sdkConfig.getAppId() + ":"
                        + sdkConfig.getGdid()
                        + ":" + sdkConfig.isPushServiceEnabled()
                        + ":" + sdkConfig.getUid() + "：SinaMsgService stop");
                stopSelf();
            }
        } catch (Exception e){
            stopSelf();
        }
        // Returns the default Service value, which for current target SDKs is START_STICKY.
        return super.onStartCommand(intent, flags, startId);
    }

}
