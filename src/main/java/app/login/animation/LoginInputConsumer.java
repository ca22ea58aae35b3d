package app.login.animation;

import androidx.core.util.Consumer;

import com.sina.mail.controller.login.LoginActivity;

public final class LoginInputConsumer implements Consumer {

    public final LoginActivity activity;

    public LoginInputConsumer(LoginActivity activity)
    {
        this.activity=activity;
    }

    /**
     * Expects a String email. It closes the options, fills the field, then moves focus on to the
     * password input.
     */
    public final void accept(Object o) {

        LoginActivity activity=this.activity;
        activity.setOptionsShown(false);
        String email=(String)o;
        activity.fillEmail(email);
        activity.getBinding().etLoginPwd.requestFocus();
    }
}
