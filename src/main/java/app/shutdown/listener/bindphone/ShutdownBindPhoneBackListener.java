/*
 * Click handler that makes a tap act like the back key on ShutdownBindPhoneActivity by calling its
 * onBackPressed, so any back handling the activity defines applies here too.
 */
package app.shutdown.listener.bindphone;

import android.view.View;

import androidx.annotation.NonNull;

import com.sina.mail.controller.setting.shutdown.bindphone.ShutdownBindPhoneActivity;

public final class ShutdownBindPhoneBackListener implements View.OnClickListener {

    @NonNull
    public final ShutdownBindPhoneActivity activity;

    public ShutdownBindPhoneBackListener(@NonNull ShutdownBindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
