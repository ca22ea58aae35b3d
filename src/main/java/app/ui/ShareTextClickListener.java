/*
 * Click handler that offers a fixed message body through the system share flow.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sina.mail.controller.SendActionImportActivity;

public final class ShareTextClickListener implements View.OnClickListener {

    public final SendActionImportActivity activity;

    public ShareTextClickListener(SendActionImportActivity activity) {
        this.activity = activity;
    }

    // 分享文本，使用系统分享方式
    @Override public final void onClick(View v) {
        Activity activity = this.activity;
        Intent intent = activity.getIntent();
        intent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type limits matching apps to those that accept email messages.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_TEXT, "这是一个正文");
        // verify the intent will resolve to at least one activity
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }
}
