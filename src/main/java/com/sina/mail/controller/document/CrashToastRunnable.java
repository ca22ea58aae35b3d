/*
 * Runnable that shows the PDF web reader's crash message as a toast, resolving the string resource
 * through the activity when it runs.
 */
package com.sina.mail.controller.document;

import com.sina.mail.free.R;

public final class CrashToastRunnable implements Runnable {
    public final PdfFileReaderWebActivity activity;

    public CrashToastRunnable(PdfFileReaderWebActivity pdfFileReaderWebActivity) {
        this.activity = pdfFileReaderWebActivity;
    }

    @Override
    public final void run() {
        this.activity.showToast(this.activity.getString(R.string.web_crash_toast));
    }
}
