/*
 * Submits the login when the keyboard's Done action fires in an attached field, then moves focus
 * to the password field.
 */
package app.login.animation;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.sina.mail.controller.login.LoginActivity;

public final class LoginEditorActionListener implements TextView.OnEditorActionListener {


    public final LoginActivity activity;

    public LoginEditorActionListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent events) {
        if(actionId == EditorInfo.IME_ACTION_DONE){
             activity.attemptLogin();
             activity.getBinding().etLoginPwd.requestFocus();
        }
        // Returning false leaves the action unconsumed, so the keyboard's default handling still
        // runs; any action other than Done is only passed through.
        return false;
    }
}
