/*
 * Reacts to each new download task list by writing every task's state into the matching row of the
 * test activity's views. Rows and tasks are paired by position: row i looks for the task whose key
 * is "task" followed by i, the same key format the start and delete click listeners build. A row
 * with no matching task shows the text null, so rows for deleted or never-started tasks read null.
 */
package app.ui;

import android.util.Log;

import androidx.lifecycle.Observer;

import app.download.DownloadTask;
import com.sina.mail.controller.TestDownloadActivity;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.ClassReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

// 观察者模式，用于当下载任务发生变化时调用
public final class DownloadListObserver implements Observer<List<DownloadTask<Object>>> {

    public final TestDownloadActivity activity;

    public DownloadListObserver(TestDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(List<DownloadTask<Object>> list) {
        TestDownloadActivity activity = this.activity; // 这里为Activity类

        // 收到了新的任务列表
        Log.d("Downloader-UI", Intrinsics.stringPlus("receive ", CollectionsKt.u(list, null, "[", "]", 0, null, null, 57)));

        // 将任务状态显示到界面上
        int i = 0;
        // The array order fixes the index each row is matched against, so the first row always
        // pairs with task0.
        for (TestDownloadActivity.TaskViews taskViews : (TestDownloadActivity.TaskViews[]) activity.views.getValue()) {  // 由于测试用的界面上存在多行，每行对应一个任务，根据key模拟对比
            int j = i + 1;
            DownloadTask itemI = null;
            Iterator<DownloadTask<Object>> iterator = list.iterator();
            while (iterator.hasNext()) {
                DownloadTask<Object> next = iterator.next();
                // Linear scan per row, so work grows as rows times tasks; the first task with the
                // key wins and any later duplicate is ignored.
                if (Intrinsics.areEqual(next.key, Intrinsics.stringPlus("task", i))) {
                    itemI = next;
                    break;
                }
            }

            if (itemI != null) { // 根据key找到了对应任务
                // The text joins a label taken from the state's class with downloaded and total
                // bytes, e.g. 512 of 2048 bytes ends in 512/2048.
                taskViews.stateView.setText(
                        ((ClassReference) Reflection.a(itemI.state.getClass())).b()
                                + " "
                                + itemI.state.downloadedBytes + "/" + itemI.state.totalBytes);
            } else {
                taskViews.stateView.setText("null");
            }
            i = j;
        }
    }// onChanged()

}
