package app.push.notify;

import android.os.Environment;
import android.os.Looper;
import android.widget.Toast;

import com.sina.push.spns.response.ACTS;

import app.push.client.Logger2;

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
            Looper.prepare();
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            {
                Logger2.verbose("isSDCardExist false");
                Toast.makeText(imageDialog.context,"SD卡不存在，无法下载",Toast.LENGTH_LONG).show();
                return;
            }

            ImageDialog.showDownloadNotification(imageDialog);
            ImageDialog.downloadApk(imageDialog,acts);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Logger2.verbose("download apk  fail");
            Toast.makeText(imageDialog.context,"下载失败",Toast.LENGTH_LONG).show();
            imageDialog.notificationManager.cancel(imageDialog.notificationId);
        }
        Looper.loop();
    }
}
