/*
 * Handles a scan started from the QR activation screen by running the authorization command with
 * the scanned text and then closing that screen.
 */
package app.login.animation;

import com.sina.lib.common.BaseActivity;
import com.sina.mail.controller.login.QRCodeActivateActivity;

import com.sina.mail.command.QRCodeAuthCommand;
import app.main.MainActivityCallback;

public final class QrActivateResultHandler implements MainActivityCallback {
    public final QRCodeActivateActivity activity;

    public QrActivateResultHandler(QRCodeActivateActivity activity)
    {
        this.activity=activity;
    }



    @Override
    public final boolean onScanResult(BaseActivity activity, String result) {
        QRCodeActivateActivity activateActivity=this.activity;
        // The command gets the activity passed to the callback, while finish is called on the
        // activation screen stored at construction; the two need not be the same.
        new QRCodeAuthCommand(activity, result).execute();
        activateActivity.finish();
        // Always returns false.
        return false;
    }
}
