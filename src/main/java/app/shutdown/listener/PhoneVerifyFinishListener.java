/*
 * Click handler that finishes the whole activity hosting the PhoneVerifySuccessFragment, not just
 * the fragment.
 */
package app.shutdown.listener;

import android.view.View;

import androidx.annotation.NonNull;

import com.sina.mail.controller.setting.shutdown.PhoneVerifySuccessFragment;

public final class PhoneVerifyFinishListener implements View.OnClickListener{
    @NonNull
    public final PhoneVerifySuccessFragment fragment;

    public PhoneVerifyFinishListener(@NonNull PhoneVerifySuccessFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        // requireActivity throws IllegalStateException if the fragment is no longer attached to an
        // activity.
        fragment.requireActivity().finish();
    }
}
