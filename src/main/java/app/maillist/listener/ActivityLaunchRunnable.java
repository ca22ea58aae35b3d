/*
 * Launches a captured Intent through MessageListActivity2.launchActivity when run, so the launch
 * can wait until the runnable is executed.
 */
package app.maillist.listener;

import android.content.Intent;

import com.sina.mail.controller.SMBaseActivity;
import com.sina.mail.controller.maillist.MessageListActivity2;

public final class ActivityLaunchRunnable implements Runnable {
    public final MessageListActivity2 activity;
    public final Intent intent;

    @Override // java.lang.Runnable
    public final void run() {
        SMBaseActivity sMBaseActivity = this.activity;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sMBaseActivity, "this$0");
        // The intent and the activity are both fixed at construction; only the moment of launch is
        // deferred.
        sMBaseActivity.launchActivity(intent, 0);
    }

    public ActivityLaunchRunnable(MessageListActivity2 messageListActivity2, Intent intent) {
        this.activity = messageListActivity2;
        this.intent = intent;
    }
}
