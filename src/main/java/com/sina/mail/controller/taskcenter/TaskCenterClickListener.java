package com.sina.mail.controller.taskcenter;

import android.view.View;

import com.sina.lib.common.BaseActivity;
import com.sina.mail.free.R;

/**
 * Puts up the loading overlay first, then requests the task data, recommended goods among it, again.
 */
public final class TaskCenterClickListener implements View.OnClickListener {
    public final TaskCenterActivity activity;

    public TaskCenterClickListener(TaskCenterActivity taskCenterActivity) {
        this.activity = taskCenterActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.showLoading(true, null, BaseActivity.FTAG_DEFAULT_PROGRESS, R.string.task_loading);
        activity.requestTaskData();
    }
}
