/*
 * Opens the feedback screen when run. It goes through the activity's launchActivity with 0 as the
 * second argument instead of calling startActivity directly.
 */
package app.readmail.listener;

import android.content.Intent;

import com.sina.mail.controller.readmail.ReadMailActivity;
import com.sina.mail.controller.setting.FeedbackActivity;

public final class ReadMailFeedbackRunnable implements Runnable {
    public final ReadMailActivity activity;

    @Override
    public final void run() {
        this.activity.launchActivity(new Intent(this.activity, FeedbackActivity.class), 0);
    }

    public ReadMailFeedbackRunnable(ReadMailActivity readMailActivity) {
        this.activity = readMailActivity;
    }
}
