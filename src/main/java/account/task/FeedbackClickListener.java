/*
 * Click handler that opens the feedback screen from the given activity and then completes the held
 * command with success. Moving the user on to feedback therefore counts as a handled outcome.
 */
package account.task;

import android.content.Intent;
import android.view.View;

import com.sina.mail.controller.SMBaseActivity;
import com.sina.mail.controller.setting.FeedbackActivity;

public class FeedbackClickListener implements View.OnClickListener {

    public final AuthErrorHandleCmd command;
    public final SMBaseActivity activity;

    public FeedbackClickListener(AuthErrorHandleCmd command, SMBaseActivity activity) {
        this.command = command;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, FeedbackActivity.class);
        activity.startActivity(intent);
        // Completion comes after startActivity, so the feedback screen has already been requested
        // when the command ends.
        command.missionCompleted(true);
    }
}
