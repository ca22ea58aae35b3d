/*
 * Supplies the scanner module with app-specific behaviour: a file picker for choosing images and
 * the handling of decoded scan results.
 */
package com.sina.mail.controller.login;

import com.sina.lib.common.BaseActivity;
import com.sina.mail.MailApp;
import com.sina.mail.command.QRCodeAuthCommand;
import com.sina.mail.lib.filepicker.FilePicker;
import com.sina.mail.view.imagepicker.SMGalleryPickerPresenter;
import com.sina.scanner.ScannerDelegate;

public final class ScannerCallbackImpl implements ScannerDelegate {
    @Override
    public final FilePicker createFilePicker(BaseActivity activity) {
        // The picker uses the gallery presenter, the app's file provider authority and the
        // activity's "ScanActivity" external files directory, which Android may return as null
        // when that storage is unavailable.
        FilePicker filePicker = new FilePicker(activity, new SMGalleryPickerPresenter(), MailApp.getInstance().fileProviderAuthority(), activity.getExternalFilesDir("ScanActivity"));
        return filePicker;
    }

    @Override
    public final void onScanResult(BaseActivity activity, String result) {
        // Each result starts a new QRCodeAuthCommand with the raw scanned string.
        new QRCodeAuthCommand(activity, result).execute();
    }
}
