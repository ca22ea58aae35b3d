/*
 * Click handler that starts the download keyed "task" followed by the stored id, e.g. id 0 starts
 * task0, passing true as the flag.
 */
package app.ui;

import android.view.View;

import com.sina.mail.downloader.Downloader;

public final class TaskStartClickListener implements View.OnClickListener {

    public final int taskId;

    public TaskStartClickListener(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public final void onClick(View v) {
        Downloader.INSTANCE.start("task" + taskId, true);
    }
}
