/*
 * Applies an address picked from the option list: hides the list, puts the address into the
 * account field, and moves focus to the password field.
 */
package app.login.animation;

import androidx.core.util.Consumer;

import com.sina.mail.controller.login.LoginActivity;

public final class LoginInputConsumer implements Consumer<String> {

    public final LoginActivity activity;

    public LoginInputConsumer(LoginActivity activity)
    {
        this.activity=activity;
    }

    public final void accept(String email) {

        LoginActivity activity=this.activity;
        activity.setOptionListVisible(false);
        activity.setAccountText(email);
        activity.getBinding().etLoginPwd.requestFocus();
    }
}
