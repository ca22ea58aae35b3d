/*
 * Click listener that treats a tap on its view as the back button of the compose progress
 * activity. It calls that activity's onBackPressed, so its usual back handling runs.
 */
package app.compose.listeners;

import android.view.View;

import com.sina.mail.controller.SMBaseActivity;
import com.sina.mail.controller.compose.ComposeProgressActivity;

public final class ComposeBackClickListener implements View.OnClickListener {
    public final ComposeProgressActivity activity;

    public ComposeBackClickListener(ComposeProgressActivity composeProgressActivity) {
        this.activity = composeProgressActivity;
    }

    @Override
    public final void onClick(View view) {
        SMBaseActivity baseActivity = this.activity;
        baseActivity.onBackPressed();
    }
}
