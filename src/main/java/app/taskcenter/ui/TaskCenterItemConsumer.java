/*
 * Consumer that passes each TaskItemBean it receives, unchanged, to
 * TaskCenterActivity.handleOperateClickEvent, so the handling of each item lives in the activity.
 */
package app.taskcenter.ui;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;

import com.sina.mail.controller.taskcenter.TaskCenterActivity;
import com.sina.mail.controller.taskcenter.TaskItemBean;

public final class TaskCenterItemConsumer implements Consumer<TaskItemBean> {
    @NonNull
    public final TaskCenterActivity activity;


    public TaskCenterItemConsumer(@NonNull TaskCenterActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void accept(TaskItemBean taskItemBean) {
        activity.handleOperateClickEvent(taskItemBean);
    }
}
