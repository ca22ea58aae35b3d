/*
 * Click handler that makes a tap act like the back key on ShutdownUnBindActivity by calling its
 * onBackPressed, so the activity's own back handling applies.
 */
package app.shutdown.listener.unbindphone;

import android.view.View;

import androidx.annotation.NonNull;

import com.sina.mail.controller.setting.shutdown.unbindphone.ShutdownUnBindActivity;

public final class ShutdownUnBindBackListener implements View.OnClickListener {
    @NonNull
    public final ShutdownUnBindActivity activity;

    public ShutdownUnBindBackListener(@NonNull ShutdownUnBindActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
