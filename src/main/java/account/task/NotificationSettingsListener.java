/*
 * Handles the buttons of a dialog that asks the user to turn on notifications. The positive button
 * opens the system notification settings for this app, falling back to the app-details screen. It
 * then completes the NotificationCheckTask and resets the "choose next" preferences. The negative
 * button records each decline in the common preference category: the first decline sets a flag and
 * a time, and the second sets an over-24-hour flag and a second time. Any other button does
 * nothing.
 */
package account.task;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import app.account.SettingsMenuBuilder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sina.mail.MailApp;
import com.umeng.socialize.utils.ContextUtil;

public final class NotificationSettingsListener implements MaterialDialog.SingleButtonCallback {
    public final NotificationCheckTask notification;

    @Override
    public final void onClick(MaterialDialog dialog, DialogAction which) {
        // Always true, so the positive path completes the task with success whichever screen was
        // opened.
        boolean z = true;
        if (which == DialogAction.POSITIVE) {
            NotificationCheckTask NotificationCheckTask = this.notification;
            Context context = NotificationCheckTask.appContext;
            try {
                Intent localIntent = new Intent();
                // 直接跳转到应用通知设置的代码
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    localIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    localIntent.putExtra(Settings.EXTRA_APP_PACKAGE, ContextUtil.getPackageName());
                    localIntent.putExtra(Settings.EXTRA_CHANNEL_ID, MailApp.getInstance().getApplicationInfo().uid);
                }
                // These extras are added on every Android version, and the Android O extras are
                // added as well on O and later.
                localIntent.putExtra("app_package", ContextUtil.getPackageName());
                localIntent.putExtra("app_uid", MailApp.getInstance().getApplicationInfo().uid);
                context.startActivity(localIntent);
            } catch (Exception e) {
                e.printStackTrace();
                Intent localIntent = new Intent();
                localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                localIntent.setData(Uri.fromParts("package", ContextUtil.getPackageName(), null));
                context.startActivity(localIntent);
            }
            // Completes the task before the preferences are written, so both settings paths end
            // the same way.
            NotificationCheckTask.missionCompleted(z);
            SettingsMenuBuilder.getInstance().putPref("commonCategory", "NotificationChooseNextOperation", false);
            SettingsMenuBuilder.getInstance().putPref("commonCategory", "NotificationChooseNextTime", System.currentTimeMillis());
            return;
        }
        // Tracks declines in two steps: if no earlier decline is flagged, the flag and time are
        // set. If it is flagged, the over-24-hour flag and second time are set instead. The
        // mission is left open on this path.
        if (which == DialogAction.NEGATIVE) {
            if (SettingsMenuBuilder.getInstance().getBooleanPref("commonCategory", "NotificationChooseNextOperation")) {
                SettingsMenuBuilder.getInstance().putPref("commonCategory", "NotificationChooseNextOver24Hour", true);
                SettingsMenuBuilder.getInstance().putPref("commonCategory", "NotificationSecondChooseNextTime", System.currentTimeMillis());
            } else {
                SettingsMenuBuilder.getInstance().putPref("commonCategory", "NotificationChooseNextOperation", true);
                SettingsMenuBuilder.getInstance().putPref("commonCategory", "NotificationChooseNextTime", System.currentTimeMillis());
            }
        }
    }

    public NotificationSettingsListener(NotificationCheckTask notificationCheckTask) {
        this.notification = notificationCheckTask;
    }
}
