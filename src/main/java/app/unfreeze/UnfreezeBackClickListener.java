/*
 * Click listener that forwards any click on its view to the held unfreeze activity's
 * onBackPressed.
 */
package app.unfreeze;

import android.view.View;

import com.sina.mail.controller.unfreeze.UnfreezeActivity;

public final class UnfreezeBackClickListener implements View.OnClickListener {
    public final UnfreezeActivity activity;

    public UnfreezeBackClickListener(UnfreezeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
