/*
 * Runnable that ends the load-more state of the activity's swipe layout when run, so the loading
 * footer stops; the refresh state is not touched.
 */
package app.fplus.intent;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.sina.mail.controller.fplus.FPlusDeleteRecoveryActivity;

public final class FPlusDeleteRecoveryRefreshTask implements Runnable {
    private final FPlusDeleteRecoveryActivity activity;

    public FPlusDeleteRecoveryRefreshTask(FPlusDeleteRecoveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SwipeToLoadLayout swipeToLoadLayout = activity.getSwipeToLoadLayout();
        swipeToLoadLayout.setLoadingMore(false);
    }
}
