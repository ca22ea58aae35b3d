/*
 * Forwards IME editor actions from a login field to LoginActivity.onEditorActionDone along with
 * the action id.
 */
package com.sina.mail.controller.login;

import android.view.KeyEvent;
import android.widget.TextView;

public final class LoginEditorActionListener implements TextView.OnEditorActionListener {
    public final LoginActivity activity;

    public LoginEditorActionListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        LoginActivity.onEditorActionDone(this.activity, i);
        // Returning false reports the action as unhandled, so the TextView's default action
        // handling still runs.
        return false;
    }
}
