/*
 * Runs on a worker thread to download a package file for ImageDialog's action "6" button. It
 * checks that external storage is mounted, then calls ImageDialog.showDownloadNotification and
 * ImageDialog.downloadApk. Any failure shows a toast on the main thread and cancels the progress
 * notification.
 */
package app.push.notify;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.sina.push.spns.response.ACTS;

import app.push.client.Logger;

public class ApkDownloadTask implements Runnable
{
    public final ImageDialog imageDialog;
    public final ACTS acts;

    public ApkDownloadTask(ImageDialog imageDialog, ACTS acts)
    {
        this.imageDialog = imageDialog;
        this.acts = acts;
    }

    @Override
    public void run()
    {
        try
        {
            // Looper.prepare throws if this thread already has a looper, and that lands in the
            // catch below as a download failure, so each task needs a new thread.
            Looper.prepare();
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            {
                Logger.verbose("isSDCardExist false");
                showToast("SD卡不存在，无法下载");
                return;
            }

            // The order is required because downloadApk writes into the notification's content
            // view, which exists only after showDownloadNotification builds it.
            ImageDialog.showDownloadNotification(imageDialog);
            ImageDialog.downloadApk(imageDialog,acts);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Logger.verbose("download apk  fail");
            showToast("下载失败");
            imageDialog.notificationManager.cancel(imageDialog.notificationId);
        }
        Looper.myLooper().quit();
        Looper.loop();
    }

    /**
     * The worker thread cannot show a toast itself, so the text is posted to the main looper.
     */
    private void showToast(final String text)
    {
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                Toast.makeText(imageDialog.context, text, Toast.LENGTH_LONG).show();
            }
        });
    }
}
