/*
 * Dialog button callback that ends the given AuthErrorHandleCmd as failed on any click, whichever
 * dialog or action fired it.
 */
package account.task;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**取消对话框，任务以失败结束
 */
public class CancelButtonCallback implements MaterialDialog.SingleButtonCallback {
    public final AuthErrorHandleCmd task;

    public CancelButtonCallback(AuthErrorHandleCmd task) {
        this.task = task;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        task.missionCompleted(false);
    }

}
