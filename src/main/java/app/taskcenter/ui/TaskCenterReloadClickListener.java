/*
 * Click handler that reloads task center data. It first shows the default progress dialog with the
 * task_loading text, then calls requestTaskData on the activity.
 */
package app.taskcenter.ui;

import android.view.View;

import androidx.annotation.NonNull;

import com.sina.lib.common.BaseActivity;
import com.sina.mail.controller.taskcenter.TaskCenterActivity;
import com.sina.mail.free.R;

public final class TaskCenterReloadClickListener implements View.OnClickListener {
    @NonNull
    public final TaskCenterActivity activity;


    public TaskCenterReloadClickListener(@NonNull TaskCenterActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(View v) {
        // The dialog is shown before the request starts, so it is visible for the whole request.
        activity.showLoadingDialog(true, null, BaseActivity.FTAG_DEFAULT_PROGRESS, R.string.task_loading);
        activity.requestTaskData();
    }
}
