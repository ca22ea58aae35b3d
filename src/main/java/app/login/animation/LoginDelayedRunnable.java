package app.login.animation;

import com.sina.mail.controller.login.LoginActivity;

public final class LoginDelayedRunnable implements Runnable {

    public final LoginActivity activity;
    public LoginDelayedRunnable(LoginActivity activity)
    {
        this.activity=activity;
    }

    /**
     * Reapplies the position from optionsState as it is when this runs, not when it was posted.
     */
    public final void run() {
        LoginActivity activity=this.activity;
        activity.updateOptionsPosition(activity.optionsState);
    }
}
