/*
 * Dialog button callback that opens WBAuthActivity for the task's account, passing type 2 and the
 * account email as extras. It then marks the task successful right after starting the activity,
 * without waiting for the authorization result.
 */
package account.task;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sina.mail.controller.SMBaseActivity;
import com.sina.mail.controller.thirdauth.WBAuthActivity;

/**打开微博授权Activity
 */
public class WeiboAuthClickListener implements MaterialDialog.SingleButtonCallback {
    public final AuthErrorHandleCmd task;
    public final SMBaseActivity activity;

    public WeiboAuthClickListener(AuthErrorHandleCmd task, SMBaseActivity activity) {
        this.task = task;
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        String email = task.account.getEmail();
        Intent intent = new Intent(activity, WBAuthActivity.class);
        intent.putExtra("k_type", 2);
        intent.putExtra("k_email", email);
        activity.startActivity(intent);
        task.missionCompleted(true);
    }
}
