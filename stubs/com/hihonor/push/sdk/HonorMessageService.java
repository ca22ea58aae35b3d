// Stand-in for the Honor push SDK (not served): the service the SDK delivers to. A start with
// "token" reports a new token; one with "data" is a data message; one with "notification" (its title)
// and "intent" is a notification message, which the Honor system shows itself.
package com.hihonor.push.sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.net.URISyntaxException;

public abstract class HonorMessageService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra("token")) {
            onNewToken(intent.getStringExtra("token"));
        } else if (intent != null && intent.hasExtra("data")) {
            onMessageReceived(new HonorPushDataMsg(intent.getStringExtra("data")));
        } else if (intent != null && intent.hasExtra("notification")) {
            showNotification(this, intent.getStringExtra("notification"), intent.getStringExtra("intent"));
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onNewToken(String token) {
    }

    public void onMessageReceived(HonorPushDataMsg msg) {
    }

    /** Shows a notification message as the Honor system does, without the app: its tap starts the intent (a URI) it names. */
    static void showNotification(Context context, String title, String intentUri) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel("honor", "Honor", NotificationManager.IMPORTANCE_DEFAULT));
        Intent tap;
        try {
            tap = Intent.parseUri(intentUri, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(e);
        }
        manager.notify(intentUri.hashCode(), new Notification.Builder(context, "honor")
                .setSmallIcon(android.R.drawable.stat_notify_chat).setContentTitle(title).setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, tap, PendingIntent.FLAG_IMMUTABLE)).build());
    }
}
