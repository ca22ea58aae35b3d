/*
 * Turns a push packet into a status-bar notification. prepare reads the title, text, icon and tap
 * intent from the packet. For action "6" it turns the intent into a broadcast that carries the
 * packet, after checking that the packet's image loads. show then adds sound, vibration and light
 * settings, takes an id from NotifyIdPool and posts the notification. show reads what prepare set,
 * so prepare must run first.
 */
package app.push.notify;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.sina.push.spns.response.ACTS;
import com.sina.push.spns.response.MPS;
import com.sina.push.spns.response.PushDataPacket;

import app.push.client.Logger;
import app.push.client.PushPrefs;
import app.push.client.AuthMission;
import app.util.helpers.StringHelper;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class NotificationHandler extends PushHandler {

    /**
     * Set from the same argument as the static PushHandler.context, so this instance keeps its own
     * reference even if another handler later replaces the static one.
     */
    public Context context;
    public NotificationManager notificationManager;

    public String title;
    public String content;
    public Intent intent;
    public NotificationCompat.Builder builder;
    public int iconRes = 0;
    public String actionType;

    public NotificationHandler(Context context, PushDataPacket packet) {
        super(context, packet);
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public void prepare() {
        MPS mps = packet.mps;
        // 设置类型
        int type = mps.getType();
        // 设置标题
        title = String.format("%1$s", mps.title);
        // 设置消息正文
        content = mps.content;

        // 设置app icon
        String pkgName = mps.pkgName;
        // A package name such as "news.app" is cut at its first dot to "news", and a drawable of
        // that name in this app becomes the icon. getIdentifier returns 0 when none exists, and
        // then the application icon is used.
        if (!TextUtils.isEmpty(pkgName)) {
            if (pkgName.contains(".")) {
                pkgName = pkgName.substring(0, pkgName.indexOf("."));
            }
            iconRes = context.getResources().getIdentifier(context.getPackageName() + ":drawable/" + pkgName, null, null);
        }

        if (0 == iconRes) {
            iconRes = context.getApplicationInfo().icon;
        }

        // For action "6", buildIntent returns a bare Intent that the block below fills in.
        this.intent = buildIntent(packet);

        ArrayList<ACTS> actionList = packet.actionList;
        if (null != actionList && actionList.size() > 0) {
            actionType = packet.actionList.get(0).name;
        }
        // For action "6", a tap sends a broadcast whose action ends in this app's id and carries
        // the whole packet. A bitmap that fails to load throws out of prepare.
        if ("6".equals(actionType)) {
            this.intent.setAction("com.sina.showdialog.action." + PushPrefs.getInstance(context).getAppId());
            this.intent.putExtra("key.packet", packet);
            String imageUrl = mps.url;
            Logger.verbose("NotificationProcess mImageUrl" + imageUrl);
            Bitmap bitmap = AuthMission.loadBitmap(imageUrl);
            if (null == bitmap) {
                throw new IllegalArgumentException("load bitmap fail");
            }
        }
    }

    @Override
    public void show() {
        // prepare falls back to the application icon, so iconRes is 0 only if prepare has not run
        // or that icon id is itself 0.
        if (0 == iconRes) {
            return;
        }

        builder = new NotificationCompat.Builder(context).setSmallIcon(iconRes).setContentTitle(title).setContentText(content).setTicker(content);

        // BigTextStyle lets long content expand. If it fails, the plain one-line text remains.
        try {
            NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
            bigStyle.bigText(content);
            builder.setStyle(bigStyle);
        } catch (Exception e) {
            e.printStackTrace();
        }

        int defaults = Notification.DEFAULT_LIGHTS;

        // A sound extra such as "ding.mp3" is cut to "ding" and looked up among the raw resources.
        // If found, it plays through an android.resource URI; otherwise the default sound is used.
        // Without the extra, no sound is set.
        if (!TextUtils.isEmpty(packet.extras.getString("sound"))) {
            String currentSound = packet.extras.getString("sound");
            if (currentSound.contains(".")) {
                currentSound = currentSound.substring(0, currentSound.indexOf("."));
            }
            final int soundId = context.getResources().getIdentifier(context.getPackageName() + ":raw/" + currentSound,
                    null, null);
            if (0 != soundId) {
                final Uri uri = Uri.parse(StringHelper.newStringBuilder("android.resource://").append(context.getPackageName())
                        .append("/").append(soundId).toString());
                builder.setSound(uri);
            } else {
                defaults |= Notification.DEFAULT_SOUND;
            }
        }

        if (1 == packet.mps.flag) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }

        builder.setAutoCancel(true);
        // The light is on for 2000 ms and off for 3000 ms.
        builder.setLights(Color.GREEN, 2000, 3000);
        builder.setDefaults(defaults);

        // The pool id is also the PendingIntent request code, so each notification gets its own
        // PendingIntent instead of sharing one.
        int notificationId = NotifyIdPool.getInstance(context).nextNotifyId();

        PendingIntent contentIntent = null;
        try {
            // 动作类型6以广播发送，其余直接打开Activity
            if ("6".equals(actionType)) {
                // FLAG_ONE_SHOT lets the broadcast be sent only once. If creating either intent
                // fails, contentIntent stays null and the notification has no tap action.
                contentIntent = PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_ONE_SHOT);
            } else {
                contentIntent = PendingIntent.getActivity(context, notificationId, intent, 0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        builder.setContentIntent(contentIntent);

        // 显示通知
        try {
            notificationManager.notify(notificationId, builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
    }

}
