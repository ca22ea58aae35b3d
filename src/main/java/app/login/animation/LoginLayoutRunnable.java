/*
 * Sizes the option list area to fill the screen below the email field, records the feedback
 * button's top edge as the top override, and places the logo at position 0. It reads laid-out view
 * sizes, which are 0 until the views have been laid out.
 */
package app.login.animation;

import android.view.View;
import android.view.ViewGroup;

import com.sina.mail.controller.login.LoginActivity;

public final class LoginLayoutRunnable implements Runnable {
    public final LoginActivity activity;
    public LoginLayoutRunnable(LoginActivity activity)
    {
        this.activity=activity;
    }
    @Override
    public final void run() {
        LoginActivity activity=this.activity;
        View optionList = activity.getBinding().spaceLoginOptionList;
        // For example, a root view 1920 px tall with the email field's bottom at 600 px gives the
        // list area 1320 px.
        int height = activity.getBinding().getRoot().getHeight() - activity.getBinding().tilLoginEmail.getBottom();
        ViewGroup.LayoutParams layoutParams = optionList.getLayoutParams();
        layoutParams.height = height;
        optionList.setLayoutParams(layoutParams);
        activity.setTopOverride(activity.getBinding().btnLoginFeedback.getTop());
        activity.updateLogoPosition(0.0F);
    }
}
