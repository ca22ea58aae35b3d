/*
 * Runs a started service that shows a custom-layout notification and acts on an integer "command"
 * extra. Command 0 promotes the service to the foreground. Command 16 stores doSync, reposts the
 * notification and broadcasts. Commands 32 and 64 only rebroadcast on action
 * "com.sina.mail.free.foreground". buildNotification points the notification tap and two buttons
 * back at this service with commands 32, 16 and 64, so user clicks loop through onStartCommand.
 * Button btn1 carries the negation of doSync, so each click flips it.
 */
package com.sina.mail.model.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.sina.mail.free.R;

public class ForegroundService extends Service {

    public NotificationManager notificationManager;
    /**
     * Read by buildNotification. For example, false here makes the next btn1 click send
     * doSync=true.
     */
    public boolean doSync = false;


    public ForegroundService() {
    }

    @Override
    public final IBinder onBind(Intent intent) {
        Log.d("ForegroundService", "onBind()");
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        // Cached because command 16 posts through it. onCreate runs before onStartCommand, so it
        // is set by then.
        notificationManager = (NotificationManager)
                getSystemService(NOTIFICATION_SERVICE);
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // The system passes a null intent when it restarts a sticky service without redelivering,
        // so there is no command to read.
        if (intent == null){
            return super.onStartCommand(intent, flags, startId);
        }
        // A missing extra defaults to 0, so a plain start intent takes the foreground branch.
        int command = intent.getIntExtra("command", 0);
        if (command == 0){
            System.out.println("command " + command);
            // Uses the same id as the notify in command 16, so that later post replaces this
            // notification instead of adding a second one.
            startForeground(10086, buildNotification());
        }else if (command == 32){

            Intent Broadcast = new Intent();
            Broadcast.putExtra("command", 32);
            Broadcast.addCategory(Intent.CATEGORY_DEFAULT);
            Broadcast.setAction("com.sina.mail.free.foreground");
            sendBroadcast(Broadcast);
            return Service.START_STICKY;
        }else if (command == 64){
            Intent Broadcast = new Intent("com.sina.mail.free.foreground");
            Broadcast.putExtra("command", 64);
            sendBroadcast(Broadcast);
        }else if (command == 16){
            // Stored before buildNotification so the rebuilt btn1 intent carries the new negated
            // value.
            this.doSync = intent.getBooleanExtra("doSync", false);
            Notification notification = buildNotification();

            notificationManager.notify(10086, notification);

            Intent Broadcast = new Intent("com.sina.mail.free.foreground");
            Broadcast.putExtra("command", 16);
            sendBroadcast(Broadcast);
        }


        return Service.START_STICKY;
    }

    public final Notification buildNotification() {
        String channelId = "foreground_service";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Creating a channel with an existing id does not add a duplicate, so calling this on
            // every build is fine.
            manager.createNotificationChannel(new NotificationChannel(channelId,
                    "Foreground service", NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
        builder.setContentTitle("示例信箱");
        builder.setContentText("示例信箱时刻为您接收新邮件提醒。");
        builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher_1));
        builder.setSmallIcon(R.mipmap.ic_launcher_1);
        builder.setAutoCancel(false);
        builder.setOngoing(false);
        builder.setShowWhen(false);

        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.foreground_service_noti);
        Log.i("ForegroundS-onStartC", "mDoSync" + this.doSync);
        remoteViews.setTextViewText(R.id.text, "正在为您守候新邮件");

        Intent intent = new Intent(this, ForegroundService.class);
        intent.putExtra("command", 32);
        // Request codes 5, 6 and 7 keep the three PendingIntents distinct, because intents
        // differing only in extras would match. FLAG_UPDATE_CURRENT makes a rebuild overwrite the
        // old doSync extra.
        PendingIntent pendingIntent = PendingIntent.getService(this, 5, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);

        Intent intent1 = new Intent(this, ForegroundService.class);
        intent1.putExtra("command", 16);
        intent1.putExtra("doSync", !doSync);
        PendingIntent pending1 = PendingIntent.getService(this, 6, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.btn1, pending1);

        Intent intent2 = new Intent(this, ForegroundService.class);
        intent2.putExtra("command", 64);
        PendingIntent pending2 = PendingIntent.getService(this, 7, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.btn2, pending2);

        // The RemoteViews with the two buttons supplies the notification's content view.
        builder.setContent(remoteViews);
        return builder.build();
    }

}
