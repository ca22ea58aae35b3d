/*
 * Watches focus changes across the whole view tree and hides the login option list whenever focus
 * lands on anything other than the email field.
 */
package app.login.animation;

import android.view.View;
import android.view.ViewTreeObserver;

import com.sina.mail.controller.login.LoginActivity;

import kotlin.jvm.internal.Intrinsics;

public final class LoginFocusChangeListener implements ViewTreeObserver.OnGlobalFocusChangeListener {
    public final LoginActivity activity;

    public LoginFocusChangeListener(LoginActivity activity) {
        this.activity = activity;
    }

    public final void onGlobalFocusChanged(View oldFocus, View newFocus) {

        LoginActivity activity=this.activity;
        // When focus is cleared, newFocus is null, which is not equal to the field, so the list is
        // hidden then too.
        if (!Intrinsics.areEqual(newFocus, activity.getBinding().etLoginEmail)) {
            activity.setOptionListVisible(false);
        }
    }
}
