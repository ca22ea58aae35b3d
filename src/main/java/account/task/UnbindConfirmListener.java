/*
 * Dialog button callback that, on any button press, logs the unbind choice and starts a
 * DeleteAccountTask for the command's account.
 */
package account.task;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sina.lib.common.util.SMLogger;

import java.util.Objects;

public final class UnbindConfirmListener implements MaterialDialog.SingleButtonCallback {
    public final AuthErrorHandleCmd mission;

    @Override
    public final void onClick(MaterialDialog dialog, DialogAction which) {
        // A listener built with a null command fails here, before logging or deleting anything.
        Objects.requireNonNull(mission);
        SMLogger.getInstance().logDebug("AuthErrorHandleCmd",
                "showShutdownAlert -> 点击立即解绑开始删除账户");
        // Only the account is passed. The command itself is not completed here.
        new DeleteAccountTask(mission.account).execute();
    }

    public UnbindConfirmListener(AuthErrorHandleCmd mission) {
        this.mission = mission;
    }
}
