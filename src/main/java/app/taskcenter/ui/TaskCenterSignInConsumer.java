/*
 * Consumer that opens the sign-in dialog for the task center's current account. It builds a
 * SignInDialogCommand from the activity and the account email and runs it at once, without reading
 * the task info.
 */
package app.taskcenter.ui;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;

import com.sina.mail.command.SignInDialogCommand;
import com.sina.mail.controller.taskcenter.TaskCenterActivity;
import com.sina.mail.model.dao.GDAccount;
import com.sina.mail.model.dvo.gson.FMTaskInfo;

public final class TaskCenterSignInConsumer implements Consumer<FMTaskInfo> {
    @NonNull
    public final TaskCenterActivity activity;


    public TaskCenterSignInConsumer(@NonNull TaskCenterActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void accept(FMTaskInfo fmTaskInfo) {
        GDAccount account = activity.account;
        String email = account.getEmail();
        new SignInDialogCommand(activity, email).execute();
    }
}
