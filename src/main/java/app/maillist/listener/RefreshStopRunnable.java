/*
 * When run, stops the swipe-refresh indicator of MessageListActivity.
 */
package app.maillist.listener;

import com.sina.mail.controller.maillist.MessageListActivity;

public final class RefreshStopRunnable implements Runnable {
    public final MessageListActivity activity;

    @Override
    public final void run() {
        this.activity.swipeLayout.setRefreshing(false);
    }

    public RefreshStopRunnable(MessageListActivity activity) {
        this.activity = activity;
    }
}
