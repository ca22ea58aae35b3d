/*
 * Receives JPush broadcasts and dispatches on their action. A registration broadcast compares the
 * new registration ID with the stored one. When the ID changed or no device ID is saved, it stores
 * the new ID, clears the old entries and asks AccountProxy to update push settings. Received and
 * opened notifications both go through handleExtras, which parses the JSON extra and starts the
 * task its command names; for opened ones openSignal is true. Custom messages and other actions
 * are only logged.
 */
package com.sina.mail.controller;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.sina.mail.model.proxy.AccountProxy;
import com.sina.mail.model.proxy.PreferenceProxy;
import com.sina.mail.task.PushMessageTask;
import com.sina.mail.task.PushOpenTask;
import com.sina.mail.util.LogicLogger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自定义接收器
 */
public class NewPushReceiver extends BroadcastReceiver {
    private NotificationManager notificationManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        LogicLogger.getInstance().logKeyValue("[PNS]", JPushInterface.getRegistrationID(context));
        System.out.println("收到广播");
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        Bundle bundle = intent.getExtras();
        Log.i("NewPushReceiver", "onReceive - " + intent.getAction());

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            PreferenceProxy prefs = PreferenceProxy.getInstance();
            String registrationId = JPushInterface.getRegistrationID(context);
            LogicLogger.getInstance().logKeyValue("[PNS]", "JPush用户注册成功 RID:" + registrationId);

            String jpushRID = prefs.getString("commonCategory", "jpushRid");
            String exsitingDeviceId = prefs.getString("commonCategory", "deviceIdKey");
            // The update also runs when the ID is unchanged but the stored device ID is empty.
            if (!registrationId.equals(jpushRID) || TextUtils.isEmpty(exsitingDeviceId)) {
                LogicLogger.getInstance().logKeyValue("[PNS]", "检测到registrationId发生变化" + " 之前：" + jpushRID + "现在：" + registrationId + "执行全局、账户推送设定更新流程。");
                prefs.put("commonCategory", "jpushRid", (Object) registrationId);

                //已有的删除
                if (!TextUtils.isEmpty(jpushRID)) {
                    // The old ID is removed using its value as the key, and the device ID is
                    // blanked; a later broadcast with the same ID still takes this branch because
                    // of that empty device ID.
                    prefs.remove(jpushRID);
                    prefs.put("commonCategory", "deviceIdKey", (Object) "");
                }
                // save is called once, after all puts and removes, and before the account push
                // settings are updated.
                prefs.save();

                AccountProxy.getInstance().updateAccountPushSettings();
            }
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            //收到的为自定义的消息
            Log.i("NewPushReceiver", "接受到推送下来的自定义消息");
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            //收到通知
            handleNotification(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            //打开了通知
            handleNotificationOpened(context, bundle);
        } else {
            Log.i("NewPushReceiver", "Unhandled intent - " + intent.getAction());
        }
    }


    private void handleNotification(Context context, Bundle bundle) {
        LogicLogger.getInstance().logKeyValue("[PNS]", "接收到推送下来的通知。");
        Log.i("NewPushReceiver", " title : " + bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE));
        Log.i("NewPushReceiver", "message : " + bundle.getString(JPushInterface.EXTRA_ALERT));
        Log.i("NewPushReceiver", "extras : " + bundle.getString(JPushInterface.EXTRA_EXTRA));
        handleExtras(bundle, false);
    }

    private void handleNotificationOpened(Context context, Bundle bundle) {
        handleExtras(bundle, true);
    }

    private void handleExtras(Bundle bundle, boolean openSignal) {
        String extraJson = bundle.getString(JPushInterface.EXTRA_EXTRA);

        if (extraJson == null)
            LogicLogger.getInstance().logKeyValue("NewPushReceiver", "parse error, extra was null");
        else {
            try {
                Gson gson = new Gson();
                @SuppressWarnings("unchecked")
                Map<String, List<String>> extra = gson.fromJson(extraJson, HashMap.class);
                String command = extra.get("_acts").get(0);
                // For example, "open_message,m1,42,d1" gives mid m1, timestamp 42 and did d1.
                String[] args = command.split(",");
                String mid;
                Long timestamp;
                String did;

                // Missing keys, too few parts or a non-numeric timestamp throw inside the try and
                // are only logged. Unknown command names match no case and do nothing.
                switch (args[0]) {
                    case "open_message":
                        mid = args[1];
                        timestamp = Long.valueOf(args[2]);
                        did = args[3];

                        // Message commands start a task for both received and opened
                        // notifications, with openSignal telling the two apart.
                        new PushMessageTask(did, mid, timestamp, openSignal).execute();
                        break;
                    case "open_club":
                    case "open_page":
                        // Club and page commands act only when the notification was opened, and
                        // the task gets the whole split array, command name included.
                        if (openSignal) {
                            new PushOpenTask(args).execute();
                        }
                        break;
                }
            } catch (Exception e) {
                LogicLogger.getInstance().logKeyValue("NewPushReceiver", "parse error, extra = " + extraJson);
            }
        }
    }

}
