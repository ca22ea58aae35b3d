/*
 * Click handler that deletes the download keyed "task" followed by the stored id, e.g. id 2
 * deletes task2.
 */
package app.ui;

import android.view.View;

import com.sina.mail.downloader.Downloader;

public final class TaskDeleteClickListener implements View.OnClickListener {

    public final int taskId;

    public TaskDeleteClickListener(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public final void onClick(View v) {
        Downloader.INSTANCE.delete("task" + taskId);
    }
}
