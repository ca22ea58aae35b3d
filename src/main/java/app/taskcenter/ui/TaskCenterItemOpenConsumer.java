/*
 * Consumer that behaves the same as TaskCenterItemConsumer: it forwards each TaskItemBean
 * unchanged to TaskCenterActivity.handleOperateClickEvent.
 */
package app.taskcenter.ui;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;

import com.sina.mail.controller.taskcenter.TaskCenterActivity;
import com.sina.mail.controller.taskcenter.TaskItemBean;

public final class TaskCenterItemOpenConsumer implements Consumer<TaskItemBean> {

    @NonNull
    public final TaskCenterActivity activity;


    public TaskCenterItemOpenConsumer(@NonNull TaskCenterActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void accept(TaskItemBean taskItemBean) {
        activity.handleOperateClickEvent(taskItemBean);
    }
}
