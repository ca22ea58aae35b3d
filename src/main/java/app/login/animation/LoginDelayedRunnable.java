package app.login.animation;

import com.sina.mail.controller.login.LoginActivity;

public final class LoginDelayedRunnable implements Runnable {

    public final LoginActivity activity;
    public LoginDelayedRunnable(LoginActivity activity)
    {
        this.activity=activity;
    }

    /**
     * The jump after a login without a progress dialog, with the address as it is when this runs.
     */
    public final void run() {
        LoginActivity activity=this.activity;
        activity.jumpAfterLogin(activity.getLoginEmail());
    }
}
