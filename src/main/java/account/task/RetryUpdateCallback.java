/*
 * Positive-button callback of the retry dialog. It submits a fresh update-check transaction under
 * the same task key that CheckUpdateCommand.execute uses. The command was not completed when the
 * retry dialog appeared, so it is still subscribed and handles the completion event again.
 */
package account.task;

import androidx.annotation.NonNull;

import app.account.AsyncTransactionHandler;
import app.account.SettingsMenuBuilder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sina.mail.model.asyncTransaction.http.CheckUpdateSMAT;

import app.task.TaskKey;

public class RetryUpdateCallback implements MaterialDialog.SingleButtonCallback {
    public RetryUpdateCallback(CheckUpdateCommand owner) {}

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        AsyncTransactionHandler handler = SettingsMenuBuilder.getInstance();
        handler.execute2(new CheckUpdateSMAT(new TaskKey("checkUpdate", ""), handler));
    }
}
