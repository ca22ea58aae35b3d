/*
 * Reacts to connectivity-change and boot-completed broadcasts, ignoring any other action. For
 * connectivity it first refreshes the shared NetworkState. In both cases it then, after a random
 * delay, starts the push service named by the action stored in PushPrefs, as a foreground service
 * limited to this app's package.
 */
package com.sina.push.spns;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;

import androidx.core.content.ContextCompat;

import com.sina.push.spns.net.NetworkState;

import app.push.client.Logger;
import app.push.client.PushPrefs;

public class PushSDKReceiver extends BroadcastReceiver {

    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructs the
     * receiver, and the delayed start runs on that thread.
     */
    public Handler handler = new Handler();

    @Override
    public void onReceive(final Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }

        String message = null;
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            NetworkState.updateNetworkState(context);
            message = "NetWork Changed.";
        } else if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
            message = "Boot Completed.";
        } else {
            return;
        }

        Logger.debug(message);
        // 网络变化或开机后延迟启动推送服务
        startServiceDelayed(context);
    }

    /**
     * 启动push service
     */
    public final void startServiceDelayed(final Context context) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {

                    PushPrefs pushPrefs = PushPrefs.getInstance(context);
                    String serviceAction = pushPrefs.getServiceAction();

                    // A null or empty action means no service is configured, so nothing starts.
                    // Any failure while starting is only printed.
                    if (serviceAction != null && !serviceAction.equals("")) {
                        Intent intent = new Intent(serviceAction);
                        intent.setPackage(context.getPackageName());
                        ContextCompat.startForegroundService(context,intent);
                    }

                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }, (long) (1000 + Math.random() * 2000));
    }

}
