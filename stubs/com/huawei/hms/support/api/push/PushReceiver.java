// Stand-in for the older Huawei push SDK (not served): the receiver it delivers to. A broadcast
// with "device_token" reports a token; one with "pushMsg" is a message; one with "notification" (its
// title) and "intent" is a notification message, which HMS shows itself.
package com.huawei.hms.support.api.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.net.URISyntaxException;

public abstract class PushReceiver extends BroadcastReceiver {
    public enum Event {
        NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (intent.hasExtra("device_token")) {
            onToken(context, intent.getStringExtra("device_token"), extras);
        } else if (intent.hasExtra("pushMsg")) {
            onPushMsg(context, intent.getByteArrayExtra("pushMsg"), extras);
        } else if (intent.hasExtra("notification")) {
            showNotification(context, intent.getStringExtra("notification"), intent.getStringExtra("intent"));
        }
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }

    public void onPushState(Context context, boolean pushState) {
    }

    /** Shows a notification message as HMS does, without the app: its tap starts the intent (a URI) it names. */
    static void showNotification(Context context, String title, String intentUri) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel("hms", "HMS", NotificationManager.IMPORTANCE_DEFAULT));
        Intent tap;
        try {
            tap = Intent.parseUri(intentUri, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(e);
        }
        manager.notify(intentUri.hashCode(), new Notification.Builder(context, "hms")
                .setSmallIcon(android.R.drawable.stat_notify_chat).setContentTitle(title).setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, tap, PendingIntent.FLAG_IMMUTABLE)).build());
    }
}
