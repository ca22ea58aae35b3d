/*
 * Timer task that, when run, removes the notification with the stored id through the notification
 * manager obtained from the application instance.
 */
package app.ui;

import android.app.NotificationManager;
import android.content.Context;

import com.sina.mail.MailApp;

import java.util.TimerTask;

public class NotificationCancelTask extends TimerTask {

    public final int notificationId;

    public NotificationCancelTask(InstanceHolder holder, int notificationId) {
        this.notificationId = notificationId;
    }

    @Override
    public void run() {
        NotificationManager nm = (NotificationManager) MailApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // getSystemService can return null, in which case nothing is cancelled and no error is
        // raised.
        if (nm != null) {
            nm.cancel(notificationId);
        }
    }
}
