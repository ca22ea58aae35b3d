/*
 * A single shared handler that answers a scan from the login screen by running the QR code
 * authorization command with the scanned text.
 */
package app.login.animation;

import com.sina.lib.common.BaseActivity;

import com.sina.mail.command.QRCodeAuthCommand;
import app.main.MainActivityCallback;

public final class LoginScanResultHandler implements MainActivityCallback {

    public  static  final LoginScanResultHandler INSTANCE=new LoginScanResultHandler();

    @Override
    public boolean onScanResult(BaseActivity activity, String result) {
        new QRCodeAuthCommand(activity, result).execute();

        // Always returns false after the command has been executed.
        return false;
    }
}
