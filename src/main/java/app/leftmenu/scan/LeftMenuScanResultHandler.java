/*
 * Handles a scanned QR code result by running a QR code authorization command with the scanned
 * text.
 */
package app.leftmenu.scan;

import com.sina.lib.common.BaseActivity;
import com.sina.mail.controller.leftmenu.LeftMenuFragment;

import com.sina.mail.command.QRCodeAuthCommand;
import app.main.MainActivityCallback;

public class LeftMenuScanResultHandler implements MainActivityCallback {
    public LeftMenuScanResultHandler(LeftMenuFragment fragment){

    }

    @Override
    public boolean onScanResult(BaseActivity activity, String result) {
        new QRCodeAuthCommand(activity, result).execute();
        // Always returns true once the command has been executed.
        return true;
    }
}
