/*
 * Runnable that, when run, opens the registration success screen from the phone verification
 * activity, using the given RegisterModel.
 */
package com.sina.mail.controller.login;

import com.sina.mail.controller.register.RegisterSuccessActivity;
import com.sina.mail.model.dvo.RegisterModel;

public final class RegisterSuccessRunnable implements Runnable {
    public final BindMailVerifyPhoneActivity activity;
    public final RegisterModel model;

    public RegisterSuccessRunnable(BindMailVerifyPhoneActivity bindMailVerifyPhoneActivity, RegisterModel registerModel) {
        this.activity = bindMailVerifyPhoneActivity;
        this.model = registerModel;
    }

    @Override
    public final void run() {
        // The intent comes from RegisterSuccessActivity's companion factory, and null is passed as
        // launchIntent's second argument.
        activity.launchIntent(RegisterSuccessActivity.Companion.newIntent(activity, this.model), null);
    }
}
