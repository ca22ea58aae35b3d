package com.sina.mail.controller.taskcenter;

import android.view.View;

import com.sina.lib.common.BaseActivity;
import com.sina.mail.free.R;

/**
 * Puts up the loading overlay first, then requests recommended goods for the same activity.
 */
public final class TaskCenterClickListener implements View.OnClickListener {
    public final TaskCenterActivity activity;

    public TaskCenterClickListener(TaskCenterActivity taskCenterActivity) {
        this.activity = taskCenterActivity;
    }

    @Override
    public final void onClick(View view) {
        BaseActivity.showLoading(activity, true, null, null, R.string.task_loading, 6);
        TaskCenterActivity.loadRecommendGoods(activity);
    }
}
