/*
 * Handles messages that the web page sends over the JavaScript bridge on the QR login screen. The
 * data is a JSON object: its optional "action" picks the reaction and its optional "msg" is shown
 * as a toast. On success or cancel the screen goes back; on retry the scanner is started again
 * first.
 */
package app.login.animation;

import com.sina.mail.controller.login.QrCodeLoginActivity;
import com.sina.scanner.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

public class QrLoginCallback implements com.github.lzyzsd.jsbridge.BridgeHandler {
public final QrCodeLoginActivity activity;
public  QrLoginCallback(QrCodeLoginActivity activity)
{
    this.activity=activity;
}
    @Override
    public void handler(String data, com.github.lzyzsd.jsbridge.CallBackFunction exchange) {

        final QrCodeLoginActivity activity = this.activity;

        // Messages that arrive while the screen is finishing or already destroyed are dropped.
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            try {
                JSONObject ret = new JSONObject(data);
                // A missing action stays the empty string, which matches no case, so nothing
                // happens; a missing msg stays null and is passed to showToast as it is.
                String action = "";
                String msg = null;
                if (ret.has("action")) {
                    action = ret.getString("action");
                }
                if (ret.has("msg")) {
                    msg = ret.getString("msg");
                }

                switch (action) {
                    case "auth_success":
                        activity.showToast(msg);
                        activity.onBackPressed();
                        break;
                    case "cancel":
                        activity.onBackPressed();
                        break;
                    case "retry":
                        activity.showToast(msg);
                        // The scanner is started again before the current screen goes back.
                        Scanner.INSTANCE.start(activity);
                        activity.onBackPressed();
                        break;
                }
            } catch (JSONException e) {
                // Data that is not valid JSON is only logged and otherwise ignored.
                e.printStackTrace();
            }
        }


    }
}
