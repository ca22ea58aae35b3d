/*
 * Click handler that opens an in-app web page for password recovery and then completes the held
 * command with success.
 */
package account.task;

import android.view.View;

import com.sina.mail.controller.CommonWebViewActivity;
import com.sina.mail.controller.SMBaseActivity;

public class ForgotPasswordClickListener implements View.OnClickListener {

    public final AuthErrorHandleCmd command;
    public final SMBaseActivity activity;

    public ForgotPasswordClickListener(AuthErrorHandleCmd command, SMBaseActivity activity) {
        this.command = command;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The arguments are a page title, the recovery page address, a long of -2 and true. Their
        // meaning lies with CommonWebViewActivity.createIntent.
        activity.startActivity(
                CommonWebViewActivity.createIntent(activity,
                        "忘记密码",
                        "https://passport.example/forgot/forgot?entry=wapmail",
                        -2L,
                        true));
        command.missionCompleted(true);
    }
}
