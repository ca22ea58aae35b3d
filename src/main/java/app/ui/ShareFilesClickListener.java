/*
 * Click handler that shares two fixed image files from app storage, together with body text,
 * through the system share chooser.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.sina.mail.MailApp;
import com.sina.mail.controller.SendActionImportActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

// 分享文件，使用系统分享方式
public final class ShareFilesClickListener implements View.OnClickListener {

    public final SendActionImportActivity activity;

    public ShareFilesClickListener(SendActionImportActivity activity) {
        this.activity = activity;
    }

    @Override public final void onClick(View v) {
        Activity activity = this.activity;
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_TEXT, "这是邮件正文");

        // Each path is the storage path with the file name appended directly, so the storage path
        // must end with a separator; files become content URIs under the app's FileProvider
        // authority so other apps can read them, and getUriForFile throws if a path lies outside
        // the provider's configured roots.
        ArrayList<Uri> uris = new ArrayList<>(Arrays.asList(
                FileProvider.getUriForFile(
                        activity,
                        MailApp.getInstance().fileProviderAuthority(),
                        new File(MailApp.getInstance().getStoragePath(false) + "aaa.jpg")
                ),
                FileProvider.getUriForFile(
                        activity,
                        MailApp.getInstance().fileProviderAuthority(),
                        new File(MailApp.getInstance().getStoragePath(false) + "bbb.jpg")
                )
        ));
        intent.putExtra(Intent.EXTRA_STREAM, uris);

        Intent chooser = Intent.createChooser(intent, "请选择应用");
        // verify the intent will resolve to at least one activity
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(chooser);
        }
    }
}
