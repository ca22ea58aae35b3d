package app.ui;

import android.view.View;

import com.sina.mail.controller.TestUploadActivity;
import com.sina.mail.lib.filepicker.FilePicker;

public final class FilePickClickListener implements View.OnClickListener {

    public final TestUploadActivity activity;

    public FilePickClickListener(TestUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 选择文件
        activity.getFilePicker().openDocumentPicker("*/*");
    }
}
