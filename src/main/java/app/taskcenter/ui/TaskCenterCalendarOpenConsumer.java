/*
 * Consumer that behaves the same as TaskCenterCalendarConsumer. It opens TaskCalendarActivity with
 * the current account's id and email as extras and ignores the FMTaskInfo it receives.
 */
package app.taskcenter.ui;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;

import com.sina.mail.controller.taskcenter.TaskCalendarActivity;
import com.sina.mail.controller.taskcenter.TaskCenterActivity;
import com.sina.mail.model.dao.GDAccount;
import com.sina.mail.model.dvo.gson.FMTaskInfo;

public final class TaskCenterCalendarOpenConsumer implements Consumer<FMTaskInfo> {

    @NonNull
    public final TaskCenterActivity activity;


    public TaskCenterCalendarOpenConsumer(@NonNull TaskCenterActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void accept(FMTaskInfo fmTaskInfo) {
        GDAccount account = activity.account;
        Number pkey = account.getPkey();
        // A null pkey is sent as -1L, so the launch still goes ahead for an account without a key.
        long accountId = pkey == null ? -1L : pkey.longValue();
        Intent intent = new Intent(activity, TaskCalendarActivity.class);
        intent.putExtra("accountId", accountId);
        intent.putExtra("accountEmail", account.getEmail());
        activity.startActivity(intent);
    }
}
