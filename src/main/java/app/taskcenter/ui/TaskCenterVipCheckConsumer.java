/*
 * Consumer that reads the isFPlus and isVip flags of the given task info. When both are false, it
 * replaces the activity's intent with one from FPlusIntents.createIntentForAccounts and starts
 * that intent; otherwise it does nothing.
 */
package app.taskcenter.ui;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;

import com.sina.mail.controller.taskcenter.TaskCenterActivity;
import com.sina.mail.model.dvo.gson.FMTaskInfo;

import app.fplus.intent.FPlusIntents;

public final class TaskCenterVipCheckConsumer implements Consumer<FMTaskInfo> {
    @NonNull
    public final TaskCenterActivity activity;


    public TaskCenterVipCheckConsumer(@NonNull TaskCenterActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void accept(FMTaskInfo fmTaskInfo) {
        // Only users without F+ or VIP are sent to the F+ page
        if (!fmTaskInfo.isFPlus() && !fmTaskInfo.isVip()) {
            // Because setIntent replaces the activity's intent, later getIntent calls on
            // TaskCenterActivity return this intent rather than the one it was started with.
            activity.setIntent(FPlusIntents.Companion.createIntentForAccounts(activity, 0));
            activity.startActivity(activity.getIntent());
        }
    }
}
